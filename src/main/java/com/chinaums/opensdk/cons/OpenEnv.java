/*
 * Holds two process-wide static settings: the current OpenEnvironment, which is TEST until set,
 * and a backend environment string, which is null until set. Both are read and written through
 * plain static getters and setters.
 */
package com.chinaums.opensdk.cons;

/**
 * The SDK-wide environment and backend environment, set once at start.
 */
public final class OpenEnv {

    private static OpenEnvironment currentEnvironment = OpenEnvironment.TEST;
    private static String backendEnvironment;

    private OpenEnv() {
    }

    public static OpenEnvironment getCurrentEnvironment() {
        return currentEnvironment;
    }

    public static void setCurrentEnvironment(OpenEnvironment environment) {
        currentEnvironment = environment;
    }

    public static String getBackendEnvironment() {
        return backendEnvironment;
    }

    public static void setBackendEnvironment(String environment) {
        backendEnvironment = environment;
    }
}
