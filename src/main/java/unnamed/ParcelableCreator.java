package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Single Parcelable.Creator shared by many types. The int chosen at construction picks both the
 * reader branch in createFromParcel and the array type in newArray, so both switches must map each
 * value to the same class.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    // Selects which Parcelable type this creator reads and allocates.
    public final int type;

    /**
     * No range check is made here. Any value outside 0 to 28, negatives included, falls to the
     * default branch in both methods.
     */
    public ParcelableCreator(int type) {
        this.type = type;
    }

    /**
     * Most branches follow one pattern. A header gives the end position, then the loop reads a
     * field header int and dispatches on its id until that position is reached. Fields may arrive
     * in any order. A repeated id overwrites the earlier value, and an absent id leaves the
     * local's initial value in place.
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        switch (type) {
            case 0:
                // The loop compares dataPosition against this value, so it is an absolute position
                // in the parcel, not a length.
                int size2 = ParcelReader.readHeader(in);
                Bundle bundle = null;
                while (in.dataPosition() < size2) {
                    int key7a = in.readInt();
                    // Casting to char keeps only the low 16 bits of the header as the field id.
                    // The full int is still handed to the reader call.
                    switch ((char) key7a) {
                        case 1:
                            bundle = ParcelReader.readBundle(in, key7a);
                            break;
                        default:
                            // Unknown ids are skipped rather than rejected, so a writer that adds
                            // fields can still be read here.
                            ParcelReader.skipField(in, key7a);
                            break;
                    }
                }
                // Given the same end value the loop ran to, once the last field has been consumed.
                ParcelReader.checkEnd(in, size2);
                return new BundleParcelable(bundle);
            case 1:
                int size3 = ParcelReader.readHeader(in);
                Bundle bundle2 = null;
                while (in.dataPosition() < size3) {
                    int key7 = in.readInt();
                    switch ((char) key7) {
                        case 1:
                            bundle2 = ParcelReader.readBundle(in, key7);
                            break;
                        default:
                            ParcelReader.skipField(in, key7);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size3);
                return new BundleParcelableTwo(bundle2);
            case 2:
                int size4 = ParcelReader.readHeader(in);
                Bundle bundle3 = null;
                while (in.dataPosition() < size4) {
                    int key6a = in.readInt();
                    switch ((char) key6a) {
                        case 1:
                            bundle3 = ParcelReader.readBundle(in, key6a);
                            break;
                        default:
                            ParcelReader.skipField(in, key6a);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size4);
                return new BundleParcelableThree(bundle3);
            case 3:
                int size5 = ParcelReader.readHeader(in);
                // Each of key, uri and data0 stays null when its field is absent, and the
                // constructor then receives that null.
                String key = null;
                Uri uri = null;
                Bundle data0 = null;
                while (in.dataPosition() < size5) {
                    int bool2 = in.readInt();
                    switch ((char) bool2) {
                        case 1:
                            key = ParcelReader.readString(in, bool2);
                            break;
                        case 2:
                            uri = (Uri) ParcelReader.readParcelable(in, bool2, Uri.CREATOR);
                            break;
                        case 3:
                            data0 = ParcelReader.readBundle(in, bool2);
                            break;
                        default:
                            ParcelReader.skipField(in, bool2);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size5);
                return new ImportCredentialsForDeviceSetupRequest(key, uri, data0);
            case 4:
                int size6 = ParcelReader.readHeader(in);
                Bundle bundle4 = null;
                while (in.dataPosition() < size6) {
                    int bool3 = in.readInt();
                    switch ((char) bool3) {
                        case 1:
                            bundle4 = ParcelReader.readBundle(in, bool3);
                            break;
                        default:
                            ParcelReader.skipField(in, bool3);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size6);
                return new BundleParcelableFour(bundle4);
            case 5:
                int size7 = ParcelReader.readHeader(in);
                Uri uri2 = null;
                String key3 = null;
                while (in.dataPosition() < size7) {
                    int key6a2 = in.readInt();
                    switch ((char) key6a2) {
                        case 1:
                            key3 = ParcelReader.readString(in, key6a2);
                            break;
                        case 2:
                            uri2 = (Uri) ParcelReader.readParcelable(in, key6a2, Uri.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, key6a2);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size7);
                return new ImportCredentialsRequest(key3, uri2);
            case 6:
                // This branch has no header or field ids. Four values are read in fixed order, so
                // the writer must emit exactly sender, intent, result code, then app code.
                Parcelable parcelable = in.readParcelable(IntentSender.class.getClassLoader());
                // A null sender fails here with NullPointerException, while a null intent is
                // passed through unchecked.
                IntentSender sender = (IntentSender) Objects.requireNonNull(parcelable);
                Intent intent = (Intent) in.readParcelable(Intent.class.getClassLoader());
                int resultCode = in.readInt();
                int appCode = in.readInt();
                return new PendingIntentRequest(sender, intent, resultCode, appCode);
            case 7:
                // The constructor consumes part of the parcel first and the trailing int is read
                // after it. Swapping these two steps would misalign both reads.
                ParcelableWithInt parcelableWithInt = new ParcelableWithInt(in);
                parcelableWithInt.intValue = in.readInt();
                return parcelableWithInt;
            case 8:
                // All parsing for this type is left to ParcelImpl's parcel constructor.
                return ParcelImpl.CREATOR.createFromParcel(in);
            case 9:
                int size8 = ParcelReader.readHeader(in);
                PendingIntent intent2 = null;
                while (in.dataPosition() < size8) {
                    int pendingIntent2 = in.readInt();
                    switch ((char) pendingIntent2) {
                        case 1:
                            intent2 = (PendingIntent) ParcelReader.readParcelable(in, pendingIntent2, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, pendingIntent2);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size8);
                return new PendingIntentHolder(intent2);
            case 10:
                int size9 = ParcelReader.readHeader(in);
                PendingIntent intent3 = null;
                while (in.dataPosition() < size9) {
                    int pendingIntent3 = in.readInt();
                    switch ((char) pendingIntent3) {
                        case 1:
                            intent3 = (PendingIntent) ParcelReader.readParcelable(in, pendingIntent3, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, pendingIntent3);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size9);
                return new PendingIntentHolderTwo(intent3);
            case 11:
                int size10 = ParcelReader.readHeader(in);
                // caption defaults to the empty string, not null, when field 5 is absent. The
                // other four fields default to null.
                String caption = "";
                byte[] parcelType = null;
                byte[] title = null;
                String description = null;
                String imagePath = null;
                while (in.dataPosition() < size10) {
                    int cover = in.readInt();
                    switch ((char) cover) {
                        case 1:
                            parcelType = ParcelReader.readByteArray(in, cover);
                            break;
                        case 2:
                            title = ParcelReader.readByteArray(in, cover);
                            break;
                        case 3:
                            description = ParcelReader.readString(in, cover);
                            break;
                        case 4:
                            imagePath = ParcelReader.readString(in, cover);
                            break;
                        case 5:
                            caption = ParcelReader.readString(in, cover);
                            break;
                        default:
                            ParcelReader.skipField(in, cover);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size10);
                return new CredentialBytesHolder(parcelType, title, description, imagePath, caption);
            case 12:
                int size11 = ParcelReader.readHeader(in);
                // No field is kept. Every field is skipped only so the position still reaches the
                // header's end before the check.
                while (in.dataPosition() < size11) {
                    ParcelReader.skipField(in, in.readInt());
                }
                ParcelReader.checkEnd(in, size11);
                return new EmptyParcelable();
            case 13:
                int size12 = ParcelReader.readHeader(in);
                byte[] tokenBytes = null;
                byte[] tokenType = null;
                String deviceId = null;
                while (in.dataPosition() < size12) {
                    int deviceId0 = in.readInt();
                    switch ((char) deviceId0) {
                        case 1:
                            tokenBytes = ParcelReader.readByteArray(in, deviceId0);
                            break;
                        case 2:
                            tokenType = ParcelReader.readByteArray(in, deviceId0);
                            break;
                        case 3:
                            deviceId = ParcelReader.readString(in, deviceId0);
                            break;
                        default:
                            ParcelReader.skipField(in, deviceId0);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size12);
                // Argument order differs from field ids: field 3 deviceId is passed second and
                // field 2 tokenType third.
                return new TokenPayload(tokenBytes, deviceId, tokenType);
            case 14:
                int size13 = ParcelReader.readHeader(in);
                while (in.dataPosition() < size13) {
                    ParcelReader.skipField(in, in.readInt());
                }
                ParcelReader.checkEnd(in, size13);
                return new EmptyParcelableTwo();
            case 15:
                int size14 = ParcelReader.readHeader(in);
                byte[] credentialId = null;
                byte[] credentialJson = null;
                // Unlike the other branches, an absent list or string field defaults to an empty
                // list or empty string rather than null. The two byte arrays still default to
                // null.
                List sessionTag = Collections.EMPTY_LIST;
                String displayName0 = "";
                String email0 = "";
                String photoUri = "";
                String avatarUri = "";
                while (in.dataPosition() < size14) {
                    int cap0 = in.readInt();
                    switch ((char) cap0) {
                        case 1:
                            credentialId = ParcelReader.readByteArray(in, cap0);
                            break;
                        case 2:
                            credentialJson = ParcelReader.readByteArray(in, cap0);
                            break;
                        case 3:
                            displayName0 = ParcelReader.readString(in, cap0);
                            break;
                        case 4:
                            email0 = ParcelReader.readString(in, cap0);
                            break;
                        case 5:
                            sessionTag = ParcelReader.readStringList(in, cap0);
                            break;
                        case 6:
                            photoUri = ParcelReader.readString(in, cap0);
                            break;
                        case 7:
                            avatarUri = ParcelReader.readString(in, cap0);
                            break;
                        default:
                            ParcelReader.skipField(in, cap0);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size14);
                return new ByteStringListHolder(credentialId, credentialJson, displayName0, email0, sessionTag, photoUri, avatarUri);
            case 16:
                int size15 = ParcelReader.readHeader(in);
                while (in.dataPosition() < size15) {
                    ParcelReader.skipField(in, in.readInt());
                }
                ParcelReader.checkEnd(in, size15);
                return new EmptyParcelable2();
            case 17:
                int size16 = ParcelReader.readHeader(in);
                Bundle signInOption = null;
                while (in.dataPosition() < size16) {
                    int version = in.readInt();
                    // Only field id 2 is read. A field with id 1 is skipped like any unknown id.
                    switch ((char) version) {
                        case 2:
                            signInOption = ParcelReader.readBundle(in, version);
                            break;
                        default:
                            ParcelReader.skipField(in, version);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size16);
                return new BundleParcelableFive(signInOption);
            case 18:
                // This branch has no header. It reads one strong binder and wraps it through
                // IResultReceiver.Stub.asInterface.
                android.support.v4.os.a receiverHolder = new android.support.v4.os.a();
                receiverHolder.a = IResultReceiver.Stub.asInterface(in.readStrongBinder());
                return receiverHolder;
            case 19:
                int size17 = ParcelReader.readHeader(in);
                Bundle data = null;
                String errorMessage = null;
                String key1 = null;
                while (in.dataPosition() < size17) {
                    int message = in.readInt();
                    switch ((char) message) {
                        case 1:
                            errorMessage = ParcelReader.readString(in, message);
                            break;
                        case 2:
                            key1 = ParcelReader.readString(in, message);
                            break;
                        case 3:
                            data = ParcelReader.readBundle(in, message);
                            break;
                        default:
                            ParcelReader.skipField(in, message);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size17);
                // The constructor takes field 3 data first, then fields 1 and 2.
                return new BundleStringHolder(data, errorMessage, key1);
            case 20:
                int size18 = ParcelReader.readHeader(in);
                while (in.dataPosition() < size18) {
                    ParcelReader.skipField(in, in.readInt());
                }
                ParcelReader.checkEnd(in, size18);
                return new EmptyParcelableFour();
            case 21:
                int size19 = ParcelReader.readHeader(in);
                Bundle data1 = null;
                // Absent int fields stay 0, so a missing field cannot be told apart from a written
                // zero.
                int int1 = 0;
                int int2 = 0;
                while (in.dataPosition() < size19) {
                    int int1a = in.readInt();
                    switch ((char) int1a) {
                        case 1:
                            int1 = ParcelReader.readInt(in, int1a);
                            break;
                        case 2:
                            int2 = ParcelReader.readInt(in, int1a);
                            break;
                        case 3:
                            data1 = ParcelReader.readBundle(in, int1a);
                            break;
                        default:
                            ParcelReader.skipField(in, int1a);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size19);
                return new IntBundleHolder(int1, int2, data1);
            case 22:
                int size = ParcelReader.readHeader(in);
                String argInt2 = null;
                int statusCode = 0;
                while (in.dataPosition() < size) {
                    int size21 = in.readInt();
                    switch ((char) size21) {
                        case 1:
                            statusCode = ParcelReader.readInt(in, size21);
                            break;
                        case 2:
                            argInt2 = ParcelReader.readString(in, size21);
                            break;
                        default:
                            ParcelReader.skipField(in, size21);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size);
                return new IntStringHolder(statusCode, argInt2);
            case 23:
                int size22 = ParcelReader.readHeader(in);
                // An absent field 1 leaves the boolean false.
                boolean statusCode2 = false;
                int argInt0 = 0;
                while (in.dataPosition() < size22) {
                    int int2d = in.readInt();
                    switch ((char) int2d) {
                        case 1:
                            statusCode2 = ParcelReader.readBoolean(in, int2d);
                            break;
                        case 2:
                            argInt0 = ParcelReader.readInt(in, int2d);
                            break;
                        default:
                            ParcelReader.skipField(in, int2d);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size22);
                // Field 2 argInt0 is passed before field 1 statusCode2.
                return new IntBooleanHolder(argInt0, statusCode2);
            case 24:
                int size24 = ParcelReader.readHeader(in);
                Scope[] scopes = null;
                int argInt1 = 0;
                int callerUid = 0;
                int intField3 = 0;
                while (in.dataPosition() < size24) {
                    int size25 = in.readInt();
                    switch ((char) size25) {
                        case 1:
                            callerUid = ParcelReader.readInt(in, size25);
                            break;
                        case 2:
                            argInt1 = ParcelReader.readInt(in, size25);
                            break;
                        case 3:
                            intField3 = ParcelReader.readInt(in, size25);
                            break;
                        case 4:
                            scopes = (Scope[]) ParcelReader.readTypedArray(in, size25, Scope.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, size25);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size24);
                // Fields 1 to 3 are passed in id order, then field 4. scopes stays null when field
                // 4 is absent.
                return new ScopesHolder(callerUid, argInt1, intField3, scopes);
            case 25:
                int size23 = ParcelReader.readHeader(in);
                ArrayList argEnum = null;
                // gallerySize stays 0 and argEnum stays null when their fields are absent. No
                // check ties the int to the list length.
                int gallerySize = 0;
                while (in.dataPosition() < size23) {
                    int type0 = in.readInt();
                    switch ((char) type0) {
                        case 1:
                            gallerySize = ParcelReader.readInt(in, type0);
                            break;
                        case 2:
                            argEnum = ParcelReader.readTypedList(in, type0, ParcelableListItem.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, type0);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size23);
                return new IntListHolder(gallerySize, argEnum);
            case 26:
                int size26 = ParcelReader.readHeader(in);
                PendingIntent actionIntent = null;
                while (in.dataPosition() < size26) {
                    int callerUid1 = in.readInt();
                    switch ((char) callerUid1) {
                        case 1:
                            actionIntent = (PendingIntent) ParcelReader.readParcelable(in, callerUid1, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, callerUid1);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size26);
                return new PendingIntentHolderThree(actionIntent);
            case 27:
                int size27 = ParcelReader.readHeader(in);
                int holderCode = 0;
                // holder stays null when field 2 is absent. holderCode stays 0 when field 1 is
                // absent.
                HeldParcelable holder = null;
                while (in.dataPosition() < size27) {
                    int size28 = in.readInt();
                    switch ((char) size28) {
                        case 1:
                            holderCode = ParcelReader.readInt(in, size28);
                            break;
                        case 2:
                            holder = (HeldParcelable) ParcelReader.readParcelable(in, size28, HeldParcelable.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, size28);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size27);
                return new IntParcelHolder(holderCode, holder);
            case 28:
                int size29 = ParcelReader.readHeader(in);
                int intField1 = 0;
                int intField2 = 0;
                // resultIntent stays null when field 3 is absent.
                Intent resultIntent = null;
                while (in.dataPosition() < size29) {
                    int size30 = in.readInt();
                    switch ((char) size30) {
                        case 1:
                            intField1 = ParcelReader.readInt(in, size30);
                            break;
                        case 2:
                            intField2 = ParcelReader.readInt(in, size30);
                            break;
                        case 3:
                            resultIntent = (Intent) ParcelReader.readParcelable(in, size30, Intent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, size30);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size29);
                return new IntIntentHolder(intField1, intField2, resultIntent);
            // Handles every type value outside 0 to 28. Ids 2 through 12 are read, and id 1 or any
            // id above 12 is skipped.
            default:
                int size31 = ParcelReader.readHeader(in);
                String accountField2 = null;
                String accountField3 = null;
                String accountField4 = null;
                String accountField5 = null;
                Uri photoUrl0 = null;
                // expiresAt stays 0 when field 8 is absent. Every other field here defaults to
                // null.
                long expiresAt = 0L;
                String version0 = null;
                String tokenId = null;
                ArrayList scopeList = null;
                String tokenIdExpiry = null;
                String description0 = null;
                while (in.dataPosition() < size31) {
                    int accountNameObj = in.readInt();
                    switch ((char) accountNameObj) {
                        case 2:
                            accountField2 = ParcelReader.readString(in, accountNameObj);
                            break;
                        case 3:
                            accountField3 = ParcelReader.readString(in, accountNameObj);
                            break;
                        case 4:
                            accountField4 = ParcelReader.readString(in, accountNameObj);
                            break;
                        case 5:
                            accountField5 = ParcelReader.readString(in, accountNameObj);
                            break;
                        case 6:
                            photoUrl0 = (Uri) ParcelReader.readParcelable(in, accountNameObj, Uri.CREATOR);
                            break;
                        case 7:
                            version0 = ParcelReader.readString(in, accountNameObj);
                            break;
                        case 8:
                            expiresAt = ParcelReader.readLong(in, accountNameObj);
                            break;
                        case 9:
                            tokenId = ParcelReader.readString(in, accountNameObj);
                            break;
                        case 10:
                            scopeList = ParcelReader.readTypedList(in, accountNameObj, Scope.CREATOR);
                            break;
                        case 11:
                            tokenIdExpiry = ParcelReader.readString(in, accountNameObj);
                            break;
                        case 12:
                            description0 = ParcelReader.readString(in, accountNameObj);
                            break;
                        default:
                            ParcelReader.skipField(in, accountNameObj);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, size31);
                // Arguments follow field id order 2 through 12, so adding a field means changing
                // both the switch and this call.
                return new GoogleSignInAccount(accountField2, accountField3, accountField4, accountField5, photoUrl0, version0, expiresAt, tokenId, scopeList, tokenIdExpiry, description0);
        }
    }

    /**
     * Each case must name the class that createFromParcel builds for the same type. Otherwise,
     * storing a created object into the array throws ArrayStoreException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new BundleParcelable[size];
            case 1:
                return new BundleParcelableTwo[size];
            case 2:
                return new BundleParcelableThree[size];
            case 3:
                return new ImportCredentialsForDeviceSetupRequest[size];
            case 4:
                return new BundleParcelableFour[size];
            case 5:
                return new ImportCredentialsRequest[size];
            case 6:
                return new PendingIntentRequest[size];
            case 7:
                return new ParcelableWithInt[size];
            case 8:
                return new ParcelImpl[size];
            case 9:
                return new PendingIntentHolder[size];
            case 10:
                return new PendingIntentHolderTwo[size];
            case 11:
                return new CredentialBytesHolder[size];
            case 12:
                return new EmptyParcelable[size];
            case 13:
                return new TokenPayload[size];
            case 14:
                return new EmptyParcelableTwo[size];
            case 15:
                return new ByteStringListHolder[size];
            case 16:
                return new EmptyParcelable2[size];
            case 17:
                return new BundleParcelableFive[size];
            case 18:
                return new android.support.v4.os.a[size];
            case 19:
                return new BundleStringHolder[size];
            case 20:
                return new EmptyParcelableFour[size];
            case 21:
                return new IntBundleHolder[size];
            case 22:
                return new IntStringHolder[size];
            case 23:
                return new IntBooleanHolder[size];
            case 24:
                return new ScopesHolder[size];
            case 25:
                return new IntListHolder[size];
            case 26:
                return new PendingIntentHolderThree[size];
            case 27:
                return new IntParcelHolder[size];
            case 28:
                return new IntIntentHolder[size];
            default:
                return new GoogleSignInAccount[size];
        }
    }
}
