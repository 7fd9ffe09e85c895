/*
 * Reads R's nested classes by reflection and checks every static int value: package byte 0x7f, one
 * type byte per class that no other class shares, and no value repeated.
 */
package com.cyveria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public final class RTest {
  /** Each id is 0x7fTTEEEE: one type byte a nested class, owned by no other, and no id twice. */
  @Test
  public void idsFollowTheAaptForm() throws IllegalAccessException {
    Map<Integer, String> typeOwners = new HashMap<>();
    Map<Integer, String> idOwners = new HashMap<>();
    Class<?>[] types = R.class.getDeclaredClasses();
    assertTrue(types.length > 0);
    for (Class<?> type : types) {
      Integer classByte = null;
      for (Field field : type.getDeclaredFields()) {
        String name = type.getSimpleName() + "." + field.getName();
        assertTrue(name, Modifier.isStatic(field.getModifiers()) && field.getType() == int.class);
        // A null receiver works here because the field was just asserted static.
        int id = field.getInt(null);
        assertEquals(name + " package byte", 0x7f, id >>> 24);
        // For 0x7f030001, shifting gives 0x7f03 and masking leaves type byte 0x03.
        int typeByte = (id >>> 16) & 0xff;
        // The class's first field fixes its type byte, so an empty nested class claims none.
        if (classByte == null) {
          classByte = typeByte;
          String other = typeOwners.put(typeByte, type.getSimpleName());
          assertTrue(name + " type byte also used by " + other, other == null);
        }
        assertEquals(name + " type byte", (int) classByte, typeByte);
        // put returns the earlier owner, so a non-null result names the field that already holds
        // this id.
        String other = idOwners.put(id, name);
        assertTrue(name + " repeats " + other, other == null);
      }
    }
  }
}
