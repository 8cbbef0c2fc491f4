package com.ralrotia.core;

/**
 * Something that holds resources until it is released.
 */
public interface ResourceHolder {
    void release();
}
