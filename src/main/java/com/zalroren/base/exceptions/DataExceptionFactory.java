package com.zalroren.base.exceptions;

/**
 * Helper wrapper to access the single factory for DataExceptions.
 */
public class DataExceptionFactory {
    /**
     * Created once when the class loads, so every caller shares this one instance and its status
     * field.
     */
    private static DataExceptionFactoryImpl instance = new DataExceptionFactoryImpl();

    /**
     * Returns the same object on every call.
     */
    public static DataExceptionFactoryImpl getInstance() {
        return instance;
    }
}
