/*
 * Implementations report a name as a string through one method.
 */
package com.duapps.ad.base;

public interface DuAdNetwork$NameProvider {
    String getName();
}
