/*
 * Reads and writes primitive values at object offsets and raw addresses. Byte and boolean access
 * picks a big- or little-endian helper from UnsafeMemory.bigEndian, floats and doubles travel as
 * their int and long bit patterns through Unsafe, and single bytes at absolute addresses come from
 * libcore Memory.
 */
package unnamed;

import libcore.io.Memory;

import sun.misc.Unsafe;

/**
 * A {@link BaseMemoryAccessor} that leverages {@code sun.misc.Unsafe} APIs.
 */
public final class UnsafeMemoryAccessor extends BaseMemoryAccessor {

  public UnsafeMemoryAccessor(Unsafe unsafe) {
    super(unsafe);
  }

  @Override
  public final void putByte(Object target, long offset, byte value) {
    if (UnsafeMemory.bigEndian) {
      UnsafeMemory.putByteBigEndian(target, offset, value);
    } else {
      UnsafeMemory.putByteLittleEndian(target, offset, value);
    }
  }

  /**
   * Argument order is offset then target, the reverse of the put methods.
   */
  @Override
  public final boolean getBoolean(long offset, Object target) {
    if (UnsafeMemory.bigEndian) {
      return UnsafeMemory.getBooleanBigEndian(offset, target);
    } else {
      return UnsafeMemory.getBooleanLittleEndian(offset, target);
    }
  }

  @Override
  public final void putBoolean(Object target, long offset, boolean value) {
    if (UnsafeMemory.bigEndian) {
      // Booleans are stored as one byte, 1 for true and 0 for false, through the same byte helpers
      // as putByte.
      UnsafeMemory.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
    } else {
      UnsafeMemory.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
    }
  }

  @Override
  public final float getFloat(long offset, Object target) {
    return Float.intBitsToFloat(unsafe.getInt(target, offset));
  }

  @Override
  public final void putFloat(Object target, long offset, float value) {
    // floatToIntBits maps every NaN to one canonical bit pattern before the int is written.
    int floatBytes = Float.floatToIntBits(value);
    unsafe.putInt(target, offset, floatBytes);
  }

  @Override
  public final double getDouble(long offset, Object target) {
    return Double.longBitsToDouble(unsafe.getLong(target, offset));
  }

  @Override
  public final void putDouble(Object target, long offset, double value) {
    long doubleBytes = Double.doubleToLongBits(value);
    unsafe.putLong(target, offset, doubleBytes);
  }

  @Override
  public final byte getByte(long address) {
      return Memory.peekByte(address);
  }
}
