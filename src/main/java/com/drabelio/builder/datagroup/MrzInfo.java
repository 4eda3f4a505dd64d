/*
 * Copies the MRZ fields of the library's MRZInfo into final fields once, in the constructor, so
 * later reads never go back to the library object.
 */
package com.drabelio.builder.datagroup;

import net.sf.scuba.data.Gender;

import org.jmrtd.lds.icao.MRZInfo;

/** The MRZ fields of DG1; dates are yyMMdd. */
public class MrzInfo {
    public final String issuingState;
    public final String dateOfExpiry;
    public final String dateOfBirth;
    public final String documentNumber;
    public final Gender gender;
    public final String lastName;
    public final String firstName;

    public MrzInfo(MRZInfo info) {
        this.issuingState = info.getIssuingState();
        this.dateOfExpiry = info.getDateOfExpiry();
        this.dateOfBirth = info.getDateOfBirth();
        this.documentNumber = info.getDocumentNumber();
        this.gender = info.getGender();
        // The MRZ's primary identifier is the surname and its secondary identifier the given
        // names, so they are stored here as lastName and firstName.
        this.lastName = info.getPrimaryIdentifier();
        this.firstName = info.getSecondaryIdentifier();
    }
}
