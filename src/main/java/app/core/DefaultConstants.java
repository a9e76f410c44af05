/*
 * Holds a zero constant. Loading the class also creates and discards an integer NumberFormat.
 */
package app.core;

import java.text.NumberFormat;

public final class DefaultConstants {
  public static final int zero = 0;
  
  static {
    NumberFormat.getIntegerInstance();
  }
}
