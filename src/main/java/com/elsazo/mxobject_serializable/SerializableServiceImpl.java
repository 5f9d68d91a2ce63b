/*
 * Converts Serializable objects to and from text. It uses Java object serialization to bytes, then
 * writes each byte as two lowercase hex digits, high nibble first. Deserialization reverses both
 * steps.
 */
package com.elsazo.mxobject_serializable;

import com.elsazo.service.ServiceProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@ServiceProvider(serviceApi = SerializableService.class, servicePath = "com.elsazo.mxobject_serializable.SerializableServiceImpl")
public class SerializableServiceImpl implements SerializableService {

    @Override
    public String serializeHexString(Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            // A write failure such as a field that is not serializable (NotSerializableException
            // is an IOException) becomes an IllegalArgumentException.
            throw new IllegalArgumentException("not serializable: " + value, e);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            // (b >> 4) & 0xF takes the high nibble of the signed byte: for -1 (0xFF) both nibbles
            // are 15, giving "ff".
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserializeHexString(String hex) {
        // Each pair of digits becomes one byte, so an odd trailing digit is dropped.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt gives 0 to 255, and the cast folds values above 127 into negative bytes:
            // "ff" is 255, stored as -1. A pair that is not a hex number throws
            // NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // The cast to T is unchecked, so a wrong type fails only where the caller uses the
            // result.
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("cannot read the stored object", e);
        }
    }

    @Override
    public String serviceClassPath() {
        return SerializableServiceImpl.class.getName();
    }

    @Override
    public int version() {
        return 1;
    }
}
