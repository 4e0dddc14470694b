/*
 * Resolves Class, Field and Method objects from pairs of long keys and memoizes them in a slot
 * table it shares with ConstantTable; it also boxes argument lists into Object arrays for
 * reflective calls. Each public lookup turns its key pair into a slot index through
 * ConstantTable.decodeString. If that slot already holds a resolved object, the lookup returns it
 * at once. Otherwise it reads a '\b'-separated descriptor from the names table at the same index,
 * resolves every class key inside it through loadClass, searches the owner's class chain and
 * interfaces, and writes the result back into the slot, so later calls skip parsing and searching.
 * A failed lookup ends in a RuntimeException whose message names the owner and the member
 * signature.
 */
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionCache
{
  // Each slot holds a descriptor string until it is replaced by the resolved Class, Field or Method.
  private static final Object[] encodedStrings;
  /**
   * Text for each slot, read at the same index as encodedStrings: a class name for class slots, or
   * a descriptor for field and method slots.
   */
  private static final String[] names;
  private static final String[] classNames;
  private static final String[] decodedStrings;

  // The tables are ConstantTable's: it decodes the slots that this class resolves.
  static
  {
    // These assignments copy array references, not contents, so a resolved object written here is
    // also seen through ConstantTable's fields. Reading the first field also triggers
    // ConstantTable's class initialization before any lookup runs.
    encodedStrings = ConstantTable.encodedStrings;
    names = ConstantTable.names;
    classNames = ConstantTable.classNames;
    decodedStrings = ConstantTable.DECODED_STRINGS;
  }

  /**
   * The returned int is the slot index used for both encodedStrings and names, so every key pair
   * must map inside those arrays.
   */
  private static int decodeString(long key1, long key2)
  {
    return ConstantTable.decodeString(key1, key2);
  }

  /**
   * Resolves a class slot. On the first call it uses Class.forName on the slot's name, which also
   * initializes the class, and replaces the descriptor with the Class. Later calls only cast. The
   * key pair must name a class slot: a slot already holding a Field or Method fails the cast at
   * the end with ClassCastException.
   */
  private static Class loadClass(long key1, long key2)
  {
    int index = decodeString(key1, key2);
    Object cached = encodedStrings[index];
    Class resolved;
    try
    {
      if (cached instanceof String)
      {
        resolved = Class.forName(names[index]);
        encodedStrings[index] = resolved;
        return resolved;
      }
    }
    catch (Exception e)
    {
      // Any checked or runtime exception from the lookup, such as ClassNotFoundException, is
      // rethrown with only its toString text as the message. Errors raised by class initialization
      // are not Exceptions and pass through unchanged.
      throw new RuntimeException(e.toString());
    }
    resolved = (Class) cached;
    return resolved;
  }

  /**
   * Matches on exact name and on the field type by identity. Class objects are unique within a
   * class loader, so == is the type test. getDeclaredFields covers private fields but not
   * inherited ones, and the first match in its order is returned, or null if none matches.
   */
  private static Field findDeclaredField(Class owner, String fieldName, Class fieldType)
  {
    for (Field field : owner.getDeclaredFields())
    {
      if (field.getName().equals(fieldName) && field.getType() == fieldType)
        return field;
    }
    return null;
  }

  /**
   * Checks the type's own declared fields first, then recurses depth-first through its interfaces
   * in declaration order, which reaches superinterfaces as well. It never follows superclasses;
   * getField handles that walk.
   */
  private static Field findField(Class owner, String fieldName, Class fieldType)
  {
    Field field = findDeclaredField(owner, fieldName, fieldType);
    if (field != null)
      return field;
    Class[] interfaces = owner.getInterfaces();
    if (interfaces != null)
    {
      for (int i = 0; i < interfaces.length; i++)
      {
        Field inherited = findField(interfaces[i], fieldName, fieldType);
        if (inherited != null)
          return inherited;
      }
    }
    return null;
  }

  // Descriptor layout: owner class key, field name, field type key, separated by '\b'.
  public static Field getField(long key1, long key2)
  {
    // Example descriptor "a\bcount\bb": the owner key is Long.parseLong("a", 36) = 10, the field
    // name is "count", and the type key is Long.parseLong("b", 36) = 11. Both keys go to loadClass
    // with 0 as the second key.
    int index = decodeString(key1, key2);
    Object cached = encodedStrings[index];
    if (cached instanceof String)
    {
      String descriptor = names[index];
      int separator = descriptor.indexOf('\b');
      Class owner = loadClass(Long.parseLong(descriptor.substring(0, separator), 36), 0L);
      separator++;
      int nameEnd = descriptor.indexOf('\b', separator);
      String fieldName = descriptor.substring(separator, nameEnd);
      nameEnd++;
      // The type key runs to the end of the descriptor, so it must not be followed by another
      // '\b', or parseLong throws NumberFormatException.
      Class fieldType = loadClass(Long.parseLong(descriptor.substring(nameEnd), 36), 0L);
      Class current = owner;
      // At each class in the chain, the declared fields are searched first and then that class's
      // interfaces, before moving up one superclass. A field declared lower in the hierarchy
      // therefore wins over one with the same name and type further up.
      while (true)
      {
        Field field = findDeclaredField(current, fieldName, fieldType);
        if (field != null)
        {
          // Caching the Field in the slot makes the next call with the same keys return directly
          // at the final cast.
          encodedStrings[index] = field;
          return field;
        }
        Class[] interfaces = current.getInterfaces();
        if (interfaces != null)
        {
          for (int i = 0; i < interfaces.length; i++)
          {
            Field inherited = findField(interfaces[i], fieldName, fieldType);
            if (inherited != null)
            {
              encodedStrings[index] = inherited;
              return inherited;
            }
          }
        }
        // This test comes after the search, so java.lang.Object's own fields and interfaces are
        // searched before the walk gives up. The message then reads, for example,
        // "NoSuchFieldException in X int count".
        if (current.getName().equals("java.lang.Object"))
        {
          StringBuffer message = new StringBuffer();
          message.append("NoSuchFieldException in ").append(owner.getName()).append(' ').append(fieldType.getName())
              .append(' ').append(fieldName);
          throw new RuntimeException(message.toString());
        }
        current = current.getSuperclass();
        // getSuperclass returns null for interfaces and primitive types. The walk then continues
        // from the class loaded through the fixed key, and it ends only after a class named
        // java.lang.Object has been searched.
        if (current == null)
          current = loadClass(174179180760545L, 0L);
      }
    }
    return (Field) cached;
  }

  /**
   * A method matches only if its name, its return type (by identity), its parameter count and each
   * parameter type (by identity) all match. A method with the same parameters but another return
   * type, such as a bridge method, is skipped. The first match in getDeclaredMethods order is
   * returned, or null if none matches.
   */
  private static Method findDeclaredMethod(Class owner, String methodName, Class returnType, int paramCount, Class[] paramTypes)
  {
    for (Method method : owner.getDeclaredMethods())
    {
      if (method.getName().equals(methodName) && method.getReturnType() == returnType)
      {
        Class[] actualTypes = method.getParameterTypes();
        // The length check comes first so that the index loop never reads past either array. With
        // paramCount 0, the loop returns at once on a name and return-type match.
        if (actualTypes.length == paramCount)
        {
          int k = 0;
          while (true)
          {
            if (k >= paramCount)
              return method;
            if (actualTypes[k] != paramTypes[k])
              break;
            k++;
          }
        }
      }
    }
    return null;
  }

  /**
   * Same order as findField: the type's own declared methods first, then its interfaces,
   * recursively and depth-first. Superclasses are left to getMethod.
   */
  private static Method findMethod(Class owner, String methodName, Class returnType, int paramCount, Class[] paramTypes)
  {
    Method method = findDeclaredMethod(owner, methodName, returnType, paramCount, paramTypes);
    if (method != null)
      return method;
    Class[] interfaces = owner.getInterfaces();
    if (interfaces != null)
    {
      for (int i = 0; i < interfaces.length; i++)
      {
        Method inherited = findMethod(interfaces[i], methodName, returnType, paramCount, paramTypes);
        if (inherited != null)
          return inherited;
      }
    }
    return null;
  }

  // Descriptor layout: owner class key, method name, parameter type keys, return type key, separated by '\b'.
  public static Method getMethod(long key1, long key2)
  {
    int index = decodeString(key1, key2);
    Object cached = encodedStrings[index];
    if (cached instanceof String)
    {
      String descriptor = names[index];
      int separator = descriptor.indexOf('\b');
      Class owner = loadClass(Long.parseLong(descriptor.substring(0, separator), 36), 0L);
      separator++;
      int nameEnd = descriptor.indexOf('\b', separator);
      String methodName = descriptor.substring(separator, nameEnd);
      // Counts the '\b' separators after the method name. Every type key, the return type
      // included, must end with '\b'. For "a\brun\bc\bd\b" the loop finds the separators after c
      // and d, so separatorCount is 2 and paramCount is 1. A descriptor with no separator after
      // the name gives paramCount -1, and the array allocation then throws.
      int separatorCount = -1;
      int pos = nameEnd;
      do
      {
        separatorCount++;
        pos++;
      }
      while ((pos = descriptor.indexOf('\b', pos)) > -1);
      int paramCount;
      Class[] paramTypes = new Class[paramCount = separatorCount - 1];
      // After the loop this holds the last type in the descriptor, the return type.
      Class returnType = null;
      int start = nameEnd + 1;
      // Loads every type key in order. Each one is first stored in returnType, and only the first
      // paramCount of them are copied into paramTypes. In the example above, c becomes
      // paramTypes[0] and d the return type.
      for (int k = 0; k < separatorCount; k++)
      {
        int end = descriptor.indexOf('\b', start);
        returnType = loadClass(Long.parseLong(descriptor.substring(start, end), 36), 0L);
        if (k < paramCount)
          paramTypes[k] = returnType;
        start = end + 1;
      }
      // The first pass looks only at methods declared by the owner and its superclasses, up to and
      // including java.lang.Object. A method a class declares is therefore chosen over a matching
      // interface method anywhere in the hierarchy.
      Class current = owner;
      while (true)
      {
        Method method = findDeclaredMethod(current, methodName, returnType, paramCount, paramTypes);
        if (method != null)
        {
          encodedStrings[index] = method;
          return method;
        }
        if (current.getName().equals("java.lang.Object"))
          break;
        // For an interface owner, getSuperclass is null and the first pass ends after the owner
        // itself.
        if ((current = current.getSuperclass()) == null)
        {
          loadClass(174179180760545L, 0L);
          break;
        }
      }
      // The second pass runs only when no class in the chain declares a match. It searches the
      // interfaces of each class in the chain from the owner upward, each depth-first, and caches
      // the first hit.
      Class searched = owner;
      while (true)
      {
        Class[] interfaces;
        if ((interfaces = searched.getInterfaces()) != null)
        {
          for (int k = 0; k < interfaces.length; k++)
          {
            Method method = findMethod(interfaces[k], methodName, returnType, paramCount, paramTypes);
            if (method != null)
            {
              encodedStrings[index] = method;
              return method;
            }
          }
        }
        if (searched.getName().equals("java.lang.Object"))
          break;
        if ((searched = searched.getSuperclass()) == null)
          searched = loadClass(174179180760545L, 0L);
      }
      StringBuffer message = new StringBuffer();
      // The message uses Class.getName for every type, so primitive types appear as "int" and the
      // like. Example: "NoSuchMethodException in X int run(long, java.lang.String)".
      message.append("NoSuchMethodException in ").append(owner.getName()).append(' ').append(returnType.getName())
          .append(' ').append(methodName).append('(');
      int k = 0;
      while (k < paramCount)
      {
        message.append(paramTypes[k].getName());
        // The comma goes in only when another parameter follows, so the list ends without a
        // trailing separator.
        if (++k < paramCount)
          message.append(", ");
      }
      message.append(')');
      throw new RuntimeException(message.toString());
    }
    return (Method) cached;
  }

  // Boxes call arguments into an array for reflective invocation.
  public static Object[] packArgs()
  {
    // A zero-length array is what Method.invoke takes for a method without parameters. A new array
    // is allocated on each call.
    return new Object[0];
  }

  public static Object[] packArgs(boolean arg1)
  {
    // Boxing turns the boolean into Boolean.TRUE or Boolean.FALSE, and Method.invoke unboxes it
    // for a boolean parameter.
    return new Object[] { arg1 };
  }

  public static Object[] packArgs(long arg1)
  {
    // The boxed Long fits a long, float or double parameter at invocation, since Method.invoke
    // allows only widening conversions when it unboxes.
    return new Object[] { arg1 };
  }

  public static Object[] packArgs(int arg1)
  {
    // A byte or char argument also lands here: it widens to int, which is more specific than long,
    // and it is boxed as Integer.
    return new Object[] { arg1 };
  }

  public static Object[] packArgs(Object arg1)
  {
    // A reference argument goes in unchanged. A null element is accepted only for a
    // reference-typed parameter: Method.invoke throws IllegalArgumentException for null where a
    // primitive is expected.
    return new Object[] { arg1 };
  }

  public static Object[] packArgs(long arg1, Object arg2)
  {
    // Example: packArgs(7L, "x") yields {Long 7, "x"}, in parameter order.
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(Object arg1, Object arg2)
  {
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(int arg1, int arg2, short arg3)
  {
    // The short stays a Short, so at invocation it fits a short, int, long, float or double
    // parameter.
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(Object arg1, long arg2)
  {
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3, int arg4, int arg5, short arg6, Object arg7, Object arg8)
  {
    // Eight elements: the fourth and fifth become Integer and the sixth becomes Short, each at the
    // same position as in the target parameter list.
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 };
  }

  public static Object[] packArgs(long arg1, Object arg2, Object arg3, Object arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(Object arg1, long arg2, Object arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3, long arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(Object arg1, int arg2, int arg3, short arg4, Object arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(long arg1, long arg2)
  {
    // Two int arguments never reach this overload, because the int/int form is more specific. It
    // is picked for two longs, or for a long together with an int when that int comes first and
    // the int/long form, which is more specific, does not apply.
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, long arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(int arg1, int arg2, short arg3, Object arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(Object arg1, int arg2, Object arg3, int arg4, short arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(int arg1, int arg2, short arg3, Object arg4, Object arg5, Object arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(boolean arg1, long arg2)
  {
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(Object arg1, boolean arg2)
  {
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(Object arg1, int arg2, Object arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(int arg1, int arg2, short arg3, Object arg4, Object arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, long arg3, Object arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, long arg3, Object arg4, Object arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(boolean arg1, long arg2, Object arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(long arg1, int arg2, int arg3, Object arg4, short arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(long arg1, Object arg2, Object arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(int arg1, int arg2, Object arg3, short arg4, Object arg5, Object arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(int arg1, int arg2, short arg3, boolean arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(int arg1, Object arg2, Object arg3, int arg4, Object arg5, short arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(long arg1, Object arg2, Object arg3, Object arg4, Object arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(Object arg1, boolean arg2, int arg3, int arg4, short arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(long arg1, boolean arg2)
  {
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(Object arg1, boolean arg2, boolean arg3, long arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(long arg1, Object arg2, boolean arg3, boolean arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(long arg1, Object arg2, boolean arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(int arg1, Object arg2, Object arg3, int arg4, short arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3, long arg4, Object arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(int arg1, int arg2, Object arg3, short arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(Object arg1, long arg2, boolean arg3, boolean arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(Object arg1, boolean arg2, long arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(int arg1, int arg2, boolean arg3, short arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(Object arg1, int arg2, int arg3, short arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(int arg1, int arg2)
  {
    // Of all the two-argument forms that accept two ints, this is the most specific, so two int
    // arguments resolve here and both become Integer.
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(int arg1, Object arg2, int arg3, short arg4, Object arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(Object arg1, long arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, long arg8,
      boolean arg9)
  {
    // Nine elements: positions two and eight are Long and position nine is Boolean.
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, int arg3, long arg4, Object arg5, long arg6, Object arg7, Object arg8)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, long arg3, Object arg4, Object arg5, Object arg6, Object arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(int arg1, int arg2, Object arg3, Object arg4, short arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, int arg3, Object arg4, long arg5, long arg6, int arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, int arg3, Object arg4, long arg5, int arg6, Object arg7, int arg8, short arg9)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9 };
  }

  public static Object[] packArgs(Object arg1, long arg2, Object arg3, Object arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(int arg1, Object arg2, int arg3, Object arg4, Object arg5, short arg6, Object arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(int arg1, Object arg2, int arg3, short arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(long arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(boolean arg1, boolean arg2, boolean arg3, int arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3, Object arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(int arg1, Object arg2, int arg3, Object arg4, short arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(Object arg1, int arg2, int arg3, Object arg4, short arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(int arg1, Object arg2, Object arg3, int arg4, long arg5, Object arg6, short arg7, Object arg8)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, int arg3, int arg4, long arg5, long arg6, Object arg7, Object arg8, short arg9,
      Object arg10)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10 };
  }

  public static Object[] packArgs(int arg1, Object arg2, long arg3, Object arg4, int arg5, short arg6, Object arg7, int arg8, Object arg9,
      Object arg10, Object arg11)
  {
    // Eleven elements, boxed as Integer, Long, Integer, Short and Integer at positions one, three,
    // five, six and eight.
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11 };
  }

  public static Object[] packArgs(Object arg1, long arg2, long arg3, Object arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(Object arg1, int arg2)
  {
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3, long arg4, Object arg5, Object arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, boolean arg3, Object arg4, Object arg5, Object arg6, long arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, int arg3, int arg4, short arg5, Object arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(Object arg1, boolean arg2, long arg3, Object arg4, Object arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, int arg3, int arg4, short arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(int arg1, long arg2)
  {
    // An int followed by a long resolves here rather than to the long/long form, giving {Integer,
    // Long}.
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(int arg1, Object arg2, Object arg3, Object arg4, int arg5, short arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(Object arg1, int arg2, Object arg3, int arg4, int arg5, short arg6, boolean arg7, boolean arg8)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 };
  }

  public static Object[] packArgs(long arg1, long arg2, Object arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(int arg1, Object arg2)
  {
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(long arg1, Object arg2, Object arg3, boolean arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(boolean arg1, boolean arg2)
  {
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(Object arg1, long arg2, Object arg3, Object arg4, long arg5, boolean arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(int arg1, Object arg2, int arg3, short arg4, Object arg5, Object arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(boolean arg1, boolean arg2, int arg3, int arg4, short arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(int arg1, int arg2, boolean arg3, short arg4, boolean arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(Object arg1, boolean arg2, Object arg3, long arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(long arg1, int arg2)
  {
    return new Object[] { arg1, arg2 };
  }

  public static Object[] packArgs(int arg1, int arg2, boolean arg3, Object arg4, short arg5, Object arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(int arg1, Object arg2, Object arg3, Object arg4, boolean arg5, int arg6, short arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(int arg1, int arg2, Object arg3, Object arg4, Object arg5, short arg6, Object arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(long arg1, long arg2, long arg3)
  {
    // Three longs, each boxed separately into its own Long.
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(long arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(Object arg1, long arg2, Object arg3, boolean arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(Object arg1, int arg2, Object arg3, Object arg4, int arg5, short arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(Object arg1, long arg2, boolean arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, int arg3, Object arg4, int arg5, short arg6, Object arg7, int arg8, Object arg9,
      long arg10)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10 };
  }

  public static Object[] packArgs(boolean arg1, boolean arg2, boolean arg3, long arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(long arg1, boolean arg2, Object arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, boolean arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(Object arg1, long arg2, long arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(Object arg1, boolean arg2, Object arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3, Object arg4, boolean arg5, int arg6, Object arg7, int arg8, Object arg9,
      Object arg10, Object arg11, short arg12, Object arg13)
  {
    // Thirteen elements, the longest fixed-arity form here: Boolean at position five, Integer at
    // six and eight, Short at twelve.
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13 };
  }

  public static Object[] packArgs(Object arg1, int arg2, int arg3, Object arg4, short arg5, Object arg6, Object arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(Object arg1, long arg2, int arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(Object arg1, int arg2, int arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3, boolean arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3, long arg4, int arg5, Object arg6, long arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(Object arg1, int arg2, Object arg3, int arg4, long arg5, int arg6, short arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(long arg1, Object arg2, Object arg3, boolean arg4, Object arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, boolean arg3, long arg4, Object arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(int arg1, Object arg2, int arg3, short arg4, Object arg5, Object arg6, boolean arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, boolean arg3, long arg4, Object arg5, Object arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(Object arg1, boolean arg2, long arg3, Object arg4, boolean arg5, Object arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(Object arg1, int arg2, int arg3, boolean arg4, Object arg5, short arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(Object arg1, boolean arg2, Object arg3, Object arg4, long arg5, boolean arg6, Object arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(long arg1, Object arg2, long arg3)
  {
    return new Object[] { arg1, arg2, arg3 };
  }

  public static Object[] packArgs(boolean arg1, Object arg2, long arg3, Object arg4)
  {
    return new Object[] { arg1, arg2, arg3, arg4 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, long arg7, boolean arg8)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3, Object arg4, long arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(Object arg1, int arg2, int arg3, Object arg4, Object arg5, short arg6, Object arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(int arg1, int arg2, Object arg3, short arg4, Object arg5)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, Object arg3, long arg4, Object arg5, boolean arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  public static Object[] packArgs(Object arg1, Object arg2, int arg3, int arg4, boolean arg5, long arg6, Object arg7)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
  }

  public static Object[] packArgs(Object arg1, int arg2, Object arg3, int arg4, short arg5, Object arg6)
  {
    return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
  }

  // Any other shape of argument list: each argument boxed as its own static type, in order.
  public static Object[] packArgs(Object... args)
  {
    // The array is returned as is, not copied. When a call lists separate arguments, Java builds a
    // new array for it. When a single Object[] is passed, that same array comes back, because
    // Object[] is more specific than Object. packArgs((Object) null) gives a one-element array,
    // while an untyped null argument arrives here as a null array.
    return args;
  }
}
