package com.elsazo.service;

/**
 * A service that ServiceManager creates and hands out.
 */
public interface IService {

    /**
     * The implementation's class name.
     */
    String serviceClassPath();

    int version();
}
