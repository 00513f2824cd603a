/*
 * Base of typed responses; checkShowJsonItemName returns true unless overridden.
 */
package com.welvatro;

public abstract class CebsResponse {
    public boolean checkShowJsonItemName() {
        return true;
    }
}
