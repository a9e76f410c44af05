/*
 * Holds the per-class encoder tables that JsonObjectWriter consults: objectEncoders for types
 * written as JSON objects, valueEncoders for types written as a single value, plus a shared
 * fallback encoder and the ignoreNullValues flag. The constructor installs the String, Boolean and
 * Date value encoders. Each registration removes the class from the other table, so a class sits
 * in at most one of them.
 */
package json.encoder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import r7.c_2;
import r7.e_2;
import r7.f_2;

import s7.a_2;

public final class JsonEncoderRegistry implements a_2<JsonEncoderRegistry>
{

    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final FallbackEncoder fallback;
    public boolean ignoreNullValues;

    public static final FallbackEncoder fallbackEncoder = new FallbackEncoder();

    public static final StringEncoder stringEncoder = new StringEncoder();

    public static final BooleanEncoder booleanEncoder = new BooleanEncoder();

    public static final DateEncoder dateEncoder = new DateEncoder();

    public JsonEncoderRegistry()
    {
        objectEncoders = new HashMap();
        valueEncoders = new HashMap();

        // Every registry shares the same static fallback instance.
        fallback = fallbackEncoder;

        ignoreNullValues = false;

        // встроенные типы:
        valueEncoders.put(String.class, stringEncoder);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, booleanEncoder);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, dateEncoder);
        objectEncoders.remove(Date.class);
    }

    public final a_2 registerEncoder(Class cls, c_2 objectEncoder)
    {
        objectEncoders.put(cls, objectEncoder);

        // Registering Date.class, for example, takes it out of valueEncoders, so dates are written
        // as objects instead of formatted strings.
        valueEncoders.remove(cls);

        // Returns the registry so registrations can be chained.
        return this;
    }

    public static final class DateEncoder implements e_2
    {
        public static final SimpleDateFormat dateFormat;

        static
        {
            // The 'Z' is a literal and the zone is forced to UTC, so the epoch formats as
            // "1970-01-01T00:00:00.000Z"; Locale.US keeps the digits ASCII.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void a(Object obj, Object obj2) throws IOException
        {
            ((f_2) obj2).b(dateFormat.format((Date) obj));
        }
    }
}
