/*
 * Writes arbitrary values as JSON through android.util.JsonWriter. writeValue chooses by runtime
 * type: null, numbers, byte arrays as Base64, other arrays and collections as JSON arrays, and
 * maps as objects. Other types go to an exact-class encoder from objectEncoders, wrapped in
 * braces, or from valueEncoders; enums are written by name, and anything left goes to the fallback
 * encoder inside braces. Encoders write back into this same writer through a, d, b and c, so
 * nesting recurses through writeValue. writeField and a emit named entries and honour
 * ignoreNullValues, and checkActive makes writes throw once active is false.
 */
package json.encoder;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import r7.b_2;
import r7.c_2;
import r7.d_2;
import r7.e_2;
import r7.f_2;

public final class JsonObjectWriter implements d_2, f_2 
{
    public final Map<Class<?>, c_2<?>> objectEncoders;
    public final Map<Class<?>, e_2<?>> valueEncoders;
    public final c_2<Object> fallbackEncoder;
    public final boolean ignoreNullValues;

    public boolean active;
    public final JsonWriter jsonWriter;

    public JsonObjectWriter(BufferedWriter bufferedWriter, HashMap objectEncoderMap, HashMap valueEncoderMap, FallbackEncoder fallbackEncoder, boolean ignoreNulls) 
    {
        active = true;
        
        // All output goes to the given writer through this JsonWriter.
        jsonWriter = new JsonWriter(bufferedWriter);
        objectEncoders = objectEncoderMap;
        valueEncoders = valueEncoderMap;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNulls;
    }

    @Override
    public final d_2 a(b_2 fieldDescriptor, Object obj) throws IOException
    {
        // Uses fieldDescriptor.a as the JSON name and applies the same null handling as
        // writeField.
        return writeField(obj, fieldDescriptor.a);
    }

    @Override
    public final d_2 d(b_2 fieldDescriptor, long value) throws IOException 
    {
        // A primitive long is never null, so this field is always written, even with
        // ignoreNullValues set.
        String name = fieldDescriptor.a;

        checkActive();

        jsonWriter.name(name);

        checkActive();

        jsonWriter.value(value);

        return this;
    }

    public final JsonObjectWriter writeValue(Object obj) throws IOException
    {
        // writeField handles null fields itself, so this branch serves direct calls and null
        // array, collection or map elements.
        if (obj == null) 
        {
            this.jsonWriter.nullValue();
        } else if (obj instanceof Number) {
            // Boxed numbers are tested before arrays and written through JsonWriter.value(Number).
            this.jsonWriter.value((Number) obj);
        } else if (obj.getClass().isArray()) {
            int i = 0;
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkActive();
                // Flag 2 is Base64.NO_WRAP, so no line breaks are added; bytes {1, 2, 3} become
                // the string "AQID".
                this.jsonWriter.value(Base64.encodeToString(bytes, 2));
            } else {
                this.jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    for (int item : (int[]) obj) {
                        this.jsonWriter.value(item);
                    }
                } else if (obj instanceof long[]) {
                    for (long item : (long[]) obj) {
                        checkActive();
                        this.jsonWriter.value(item);
                    }
                } else if (obj instanceof double[]) {
                    for (double value : (double[]) obj) {
                        this.jsonWriter.value(value);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean item : (boolean[]) obj) {
                        this.jsonWriter.value(item);
                    }
                } else if (obj instanceof Number[]) {
                    // Number[] and Object[] elements recurse through writeValue, so a null element
                    // becomes JSON null and nested values get full type dispatch.
                    for (Number number : (Number[]) obj) {
                        writeValue(number);
                    }
                } else {
                    Object[] objects = (Object[]) obj;
                    int length = objects.length;
                    while (i < length) {
                        writeValue(objects[i]);
                        i++;
                    }
                }
                this.jsonWriter.endArray();
            }
        } else if (obj instanceof Collection) {
            this.jsonWriter.beginArray();
            for (Object item : (Collection) obj) {
                writeValue(item);
            }
            this.jsonWriter.endArray();
        } else if (obj instanceof Map) {
            this.jsonWriter.beginObject();
            // Each entry becomes a field named by its key; a non-String key fails the cast and is
            // rethrown as an EncodingException naming the key and its class.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    this.writeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            this.jsonWriter.endObject();
        } else {
            // The lookup uses the exact runtime class, so an encoder registered for a superclass
            // is not used for its subclasses, which then fall through to the enum or fallback
            // paths.
            c_2 objectEncoder = (c_2) this.objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                this.jsonWriter.beginObject();
                objectEncoder.a(obj, this);
                this.jsonWriter.endObject();
            } else {
                e_2 valueEncoder = (e_2) this.valueEncoders.get(obj.getClass());
                if (valueEncoder != null) {
                    // A value encoder writes one bare value, such as a Date as its formatted
                    // string, with no surrounding braces.
                    valueEncoder.a(obj, this);
                } else if (obj instanceof Enum) {
                    // Enums without a registered encoder are written by constant name, so RED
                    // becomes "RED".
                    String name = ((Enum) obj).name();
                    checkActive();
                    this.jsonWriter.value(name);
                } else {
                    this.jsonWriter.beginObject();
                    this.fallbackEncoder.a(obj, this);
                    this.jsonWriter.endObject();
                }
            }
        }
        return this;
    }

    public final JsonObjectWriter writeField(Object obj, String name) throws IOException {
        // with ignoreNullValues set, null fields are left out entirely
        if (this.ignoreNullValues) {
            if (obj == null) {
                return this;
            }
            checkActive();
            this.jsonWriter.name(name);
            return writeValue(obj);
        }
        checkActive();
        this.jsonWriter.name(name);
        // With the flag off, a null field is still written, as "name": null.
        if (obj == null) {
            this.jsonWriter.nullValue();
            return this;
        }
        return writeValue(obj);
    }

    public final void checkActive()
    {
        if (!active)
        {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override
    public final f_2 b(String s) throws IOException
    {
        checkActive();

        // b writes a JSON string and c a JSON boolean; these are what StringEncoder, DateEncoder
        // and BooleanEncoder call.
        jsonWriter.value(s);

        return this;
    }

    @Override
    public final f_2 c(boolean z) throws IOException
    {
        checkActive();

        jsonWriter.value(z);

        return this;
    }
}
