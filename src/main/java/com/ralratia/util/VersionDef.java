/*
 * A four-part version number, printed dotted, as 1.0.0.1.
 */
package com.ralratia.util;

class VersionDef {
    int v0;
    int v1;
    int v2;
    int v3;

    public String toStr() {
        return v0 + "." + v1 + "." + v2 + "." + v3;
    }
}
