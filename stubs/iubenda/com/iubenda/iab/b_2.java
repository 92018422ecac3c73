// Stand-in for the iubenda CMP SDK's consent-change listener, which no registry serves here. Its
// shrunk name b_2 (method g) is kept because app/consent/ConsentManager.kt implements it under that
// name and the real name is not known.
package com.iubenda.iab;

public interface b_2 {
    /** Called after the stored consent changed. */
    void g();
}
