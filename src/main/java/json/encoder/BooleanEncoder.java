/*
 * Unboxes a Boolean and passes it to c, which JsonObjectWriter writes as JSON true or false.
 */
package json.encoder;

import java.io.IOException;

import r7.e_2;
import r7.f_2;

public final class BooleanEncoder implements e_2
{
    @Override
    public final void a(Object obj, Object obj2) throws IOException 
    {
        ((f_2) obj2).c((Boolean) obj);
    }
}
