package com.elsazo.mxobject_serializable;

import com.elsazo.service.IService;

import java.io.Serializable;

/**
 * Objects to text and back, through Java serialization written as hex.
 */
public interface SerializableService extends IService {

    String serializeHexString(Serializable value);

    <T> T deserializeHexString(String hex);
}
