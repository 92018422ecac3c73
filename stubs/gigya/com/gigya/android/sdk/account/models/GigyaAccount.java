// Stand-in for the Gigya / SAP CDC Android SDK (account.models.GigyaAccount), which no registry serves
// here. Written from auth/AccountLoginCallback.kt and auth/AccountCredentials.kt, which read the uid
// and these profile fields.
package com.gigya.android.sdk.account.models;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Only the uid and profile are kept, and the stub Gigya fills them through these setters. In the
 * SDK the account is filled from the account data the server sends.
 */
public class GigyaAccount {
    private String UID;
    private Profile profile;

    @Nullable
    public String getUID() {
        return UID;
    }

    public void setUID(@Nullable String uid) {
        this.UID = uid;
    }

    @Nullable
    public Profile getProfile() {
        return profile;
    }

    public void setProfile(@Nullable Profile profile) {
        this.profile = profile;
    }

    /**
     * Only email has a setter here, so every other getter of this profile gives null.
     */
    public static class Profile {
        private String firstName;
        private String lastName;
        private String nickname;
        private String email;
        private String photoURL;
        private String gender;
        private String address;
        private String city;
        private String country;
        private String zip;
        private Integer birthDay;
        private Integer birthMonth;
        private Integer birthYear;
        private List<Object> phones;

        @Nullable public String getFirstName() { return firstName; }
        @Nullable public String getLastName() { return lastName; }
        @Nullable public String getNickname() { return nickname; }
        @Nullable public String getEmail() { return email; }
        public void setEmail(@Nullable String email) { this.email = email; }
        @Nullable public String getPhotoURL() { return photoURL; }
        @Nullable public String getGender() { return gender; }
        @Nullable public String getAddress() { return address; }
        @Nullable public String getCity() { return city; }
        @Nullable public String getCountry() { return country; }
        @Nullable public String getZip() { return zip; }
        @Nullable public Integer getBirthDay() { return birthDay; }
        @Nullable public Integer getBirthMonth() { return birthMonth; }
        @Nullable public Integer getBirthYear() { return birthYear; }
        @Nullable public List<Object> getPhones() { return phones; }
    }
}
