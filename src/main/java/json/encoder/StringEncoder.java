/*
 * Passes a String to b, which JsonObjectWriter writes as a JSON string value.
 */
package json.encoder;

import java.io.IOException;

import r7.e_2;
import r7.f_2;

public final class StringEncoder implements e_2
{
    @Override 
    public final void a(Object obj, Object obj2) throws IOException
    {
        ((f_2) obj2).b((String) obj);
    }
}
