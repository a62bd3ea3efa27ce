/*
 * Declares a single getter through which implementers supply their c_2 settings object.
 */
package settings;

import k6.c_2;

public interface SettingsProvider {
    c_2 getSettings();
}
