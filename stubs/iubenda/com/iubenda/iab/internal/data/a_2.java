// Stand-in for the iubenda CMP SDK's TCF v1 vendor-range entry, which no registry serves here. Its
// shrunk name is kept because app/consent/prefs/ConsentPreferences.java uses it under that name and
// the real name is not known. a: '0' single vendor (id in b) or '1' range (from c to d), as bit strings.
package com.iubenda.iab.internal.data;

public final class a_2 {
    public char a;
    public String b;
    public String c;
    public String d;
}
