/*
 * Reads one of thirty Parcelable types from a Parcel, and allocates arrays of that type, chosen by
 * the type fixed at construction. Most types share one pattern. readHeader gives the end position
 * of the object's block, and a loop reads each field header and dispatches on its field id.
 * Unknown ids go to skipField, so a block may carry extra fields. checkEnd is then called with the
 * end position before the constructor runs. Types 6, 7, 8 and 18 instead read a fixed sequence
 * from the Parcel or delegate to another creator. createFromParcel and newArray must map each type
 * to the same class, since the platform uses both through one creator.
 */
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
 * One instance serves exactly one type. Because type is final, the mapping cannot change after the
 * creator has been handed out.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    // Selects which Parcelable type this creator reads and allocates.
    public final int type;

    /**
     * Any value outside 0 to 28, including negative ones, selects the GoogleSignInAccount branch
     * in both methods.
     */
    public ParcelableCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (type) {
            case 0:
                // readHeader returns an absolute Parcel position that bounds the field loop.
                // Fields may arrive in any order, and a field id that appears twice keeps its last
                // value.
                int end2 = ParcelReader.readHeader(in);
                Bundle bundle = null;
                while (in.dataPosition() < end2) {
                    int header = in.readInt();
                    // Casting to char keeps the low 16 bits of the header as the field id, so a
                    // header of 0x00040001 selects field 1. The full header is still passed on to
                    // the reader.
                    switch ((char) header) {
                        case 1:
                            bundle = ParcelReader.readBundle(in, header);
                            break;
                        default:
                            // skipField must move the position past the unknown field; otherwise
                            // the loop would read that field's payload as the next header.
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                // checkEnd is called with the block end once the loop stops. A Bundle missing from
                // the parcel leaves bundle null in the built object.
                ParcelReader.checkEnd(in, end2);
                return new BundleParcelable(bundle);
            // Same single-Bundle layout as type 0 but builds BundleParcelableTwo. Nothing in the
            // parcel distinguishes the two; only the creator the caller picks does.
            case 1:
                int end3 = ParcelReader.readHeader(in);
                Bundle bundle2 = null;
                while (in.dataPosition() < end3) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            bundle2 = ParcelReader.readBundle(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end3);
                return new BundleParcelableTwo(bundle2);
            // Single Bundle at field 1 again, producing BundleParcelableThree.
            case 2:
                int end4 = ParcelReader.readHeader(in);
                Bundle bundle3 = null;
                while (in.dataPosition() < end4) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            bundle3 = ParcelReader.readBundle(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end4);
                return new BundleParcelableThree(bundle3);
            // Field 1 is a String, field 2 a Uri read through Uri.CREATOR, and field 3 a Bundle.
            // Any of them left out stays null, and arguments follow field order.
            case 3:
                int end5 = ParcelReader.readHeader(in);
                String key = null;
                Uri uri = null;
                Bundle data0 = null;
                while (in.dataPosition() < end5) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            key = ParcelReader.readString(in, header);
                            break;
                        case 2:
                            uri = (Uri) ParcelReader.readParcelable(in, header, Uri.CREATOR);
                            break;
                        case 3:
                            data0 = ParcelReader.readBundle(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end5);
                return new ImportCredentialsForDeviceSetupRequest(key, uri, data0);
            // Single Bundle at field 1, producing BundleParcelableFour.
            case 4:
                int end6 = ParcelReader.readHeader(in);
                Bundle bundle4 = null;
                while (in.dataPosition() < end6) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            bundle4 = ParcelReader.readBundle(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end6);
                return new BundleParcelableFour(bundle4);
            // The locals are declared Uri first, but field 1 is the String and field 2 the Uri.
            // The constructor receives key3 then uri2, matching field order.
            case 5:
                int end7 = ParcelReader.readHeader(in);
                Uri uri2 = null;
                String key3 = null;
                while (in.dataPosition() < end7) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            key3 = ParcelReader.readString(in, header);
                            break;
                        case 2:
                            uri2 = (Uri) ParcelReader.readParcelable(in, header, Uri.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end7);
                return new ImportCredentialsRequest(key3, uri2);
            // No header block here. A sender, an intent and two ints are read in a fixed order
            // that must match the writer's order exactly. A null IntentSender makes requireNonNull
            // throw NullPointerException, while a null Intent is passed through.
            case 6:
                Parcelable parcelable = in.readParcelable(IntentSender.class.getClassLoader());
                IntentSender sender = (IntentSender) Objects.requireNonNull(parcelable);
                Intent intent = (Intent) in.readParcelable(Intent.class.getClassLoader());
                int resultCode = in.readInt();
                int appCode = in.readInt();
                return new PendingIntentRequest(sender, intent, resultCode, appCode);
            case 7:
                // The constructor consumes its own part of the parcel first, and the int is read
                // only after it. This order must mirror the writer.
                ParcelableWithInt parcelableWithInt = new ParcelableWithInt(in);
                parcelableWithInt.intValue = in.readInt();
                return parcelableWithInt;
            case 8:
                // Delegates entirely to ParcelImpl's creator, which reads from the current
                // position.
                return ParcelImpl.CREATOR.createFromParcel(in);
            case 9:
                // A single PendingIntent at field 1, read with PendingIntent.CREATOR. Types 10 and
                // 26 share this layout and differ only in the holder class.
                int end8 = ParcelReader.readHeader(in);
                PendingIntent intent2 = null;
                while (in.dataPosition() < end8) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            intent2 = (PendingIntent) ParcelReader.readParcelable(in, header, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end8);
                return new PendingIntentHolder(intent2);
            case 10:
                // Same one-PendingIntent layout as type 9, producing PendingIntentHolderTwo.
                int end9 = ParcelReader.readHeader(in);
                PendingIntent intent3 = null;
                while (in.dataPosition() < end9) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            intent3 = (PendingIntent) ParcelReader.readParcelable(in, header, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end9);
                return new PendingIntentHolderTwo(intent3);
            case 11:
                int end10 = ParcelReader.readHeader(in);
                // caption starts as "" rather than null, so a parcel without field 5 still yields
                // a non-null caption. The other four values default to null. Fields 1 and 2 are
                // byte arrays; fields 3 to 5 are strings.
                String caption = "";
                byte[] parcelType = null;
                byte[] title = null;
                String description = null;
                String imagePath = null;
                while (in.dataPosition() < end10) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            parcelType = ParcelReader.readByteArray(in, header);
                            break;
                        case 2:
                            title = ParcelReader.readByteArray(in, header);
                            break;
                        case 3:
                            description = ParcelReader.readString(in, header);
                            break;
                        case 4:
                            imagePath = ParcelReader.readString(in, header);
                            break;
                        case 5:
                            caption = ParcelReader.readString(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end10);
                // Arguments follow field ids 1 to 5 in order.
                return new CredentialBytesHolder(parcelType, title, description, imagePath, caption);
            case 12:
                // Types 12, 14, 16 and 20 carry no fields. Every header in the block is skipped,
                // so an empty block and a block of unknown fields both yield a fresh instance.
                int end11 = ParcelReader.readHeader(in);
                while (in.dataPosition() < end11) {
                    ParcelReader.skipField(in, in.readInt());
                }
                ParcelReader.checkEnd(in, end11);
                return new EmptyParcelable();
            case 13:
                // Fields 1 and 2 are byte arrays and field 3 a String. All three default to null.
                int end12 = ParcelReader.readHeader(in);
                byte[] tokenBytes = null;
                byte[] tokenType = null;
                String deviceId = null;
                while (in.dataPosition() < end12) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            tokenBytes = ParcelReader.readByteArray(in, header);
                            break;
                        case 2:
                            tokenType = ParcelReader.readByteArray(in, header);
                            break;
                        case 3:
                            deviceId = ParcelReader.readString(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end12);
                // The constructor takes field 1, then field 3, then field 2, so argument order
                // differs from field order here. Keep this mapping if fields are added.
                return new TokenPayload(tokenBytes, deviceId, tokenType);
            case 14:
                // Fieldless, like type 12.
                int end13 = ParcelReader.readHeader(in);
                while (in.dataPosition() < end13) {
                    ParcelReader.skipField(in, in.readInt());
                }
                ParcelReader.checkEnd(in, end13);
                return new EmptyParcelableTwo();
            case 15:
                int end14 = ParcelReader.readHeader(in);
                byte[] credentialId = null;
                byte[] credentialJson = null;
                // Defaults are null for both byte arrays, the immutable shared
                // Collections.EMPTY_LIST for the list, and "" for the four strings. A parcel
                // holding only field 1 therefore yields empty strings and an empty list rather
                // than nulls.
                List sessionTag = Collections.EMPTY_LIST;
                String displayName0 = "";
                String email0 = "";
                String photoUri = "";
                String avatarUri = "";
                while (in.dataPosition() < end14) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            credentialId = ParcelReader.readByteArray(in, header);
                            break;
                        case 2:
                            credentialJson = ParcelReader.readByteArray(in, header);
                            break;
                        case 3:
                            displayName0 = ParcelReader.readString(in, header);
                            break;
                        case 4:
                            email0 = ParcelReader.readString(in, header);
                            break;
                        case 5:
                            sessionTag = ParcelReader.readStringList(in, header);
                            break;
                        case 6:
                            photoUri = ParcelReader.readString(in, header);
                            break;
                        case 7:
                            avatarUri = ParcelReader.readString(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end14);
                // Arguments follow field ids 1 to 7 in order.
                return new ByteStringListHolder(credentialId, credentialJson, displayName0, email0, sessionTag, photoUri, avatarUri);
            case 16:
                int end15 = ParcelReader.readHeader(in);
                // Fieldless, like type 12.
                while (in.dataPosition() < end15) {
                    ParcelReader.skipField(in, in.readInt());
                }
                ParcelReader.checkEnd(in, end15);
                return new EmptyParcelable2();
            case 17:
                int end16 = ParcelReader.readHeader(in);
                Bundle signInOption = null;
                while (in.dataPosition() < end16) {
                    int header = in.readInt();
                    // Only field 2 is read. A field 1, if present, is skipped like any unknown id,
                    // and the Bundle stays null when field 2 is absent.
                    switch ((char) header) {
                        case 2:
                            signInOption = ParcelReader.readBundle(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end16);
                return new BundleParcelableFive(signInOption);
            case 18:
                // No header block here. A strong binder is read and converted with
                // IResultReceiver.Stub.asInterface, then stored in field a of the new object.
                android.support.v4.os.a receiverHolder = new android.support.v4.os.a();
                receiverHolder.a = IResultReceiver.Stub.asInterface(in.readStrongBinder());
                return receiverHolder;
            case 19:
                int end17 = ParcelReader.readHeader(in);
                Bundle data = null;
                String errorMessage = null;
                String key1 = null;
                while (in.dataPosition() < end17) {
                    int header = in.readInt();
                    // Field 1 goes to errorMessage, field 2 to key1 and field 3 to data, all null
                    // when absent.
                    switch ((char) header) {
                        case 1:
                            errorMessage = ParcelReader.readString(in, header);
                            break;
                        case 2:
                            key1 = ParcelReader.readString(in, header);
                            break;
                        case 3:
                            data = ParcelReader.readBundle(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end17);
                // The constructor takes field 3's Bundle first, then field 1, then field 2.
                return new BundleStringHolder(data, errorMessage, key1);
            case 20:
                int end18 = ParcelReader.readHeader(in);
                // Fieldless, like type 12.
                while (in.dataPosition() < end18) {
                    ParcelReader.skipField(in, in.readInt());
                }
                ParcelReader.checkEnd(in, end18);
                return new EmptyParcelableFour();
            case 21:
                int end19 = ParcelReader.readHeader(in);
                Bundle data1 = null;
                int int1 = 0;
                int int2 = 0;
                while (in.dataPosition() < end19) {
                    int header = in.readInt();
                    // Fields 1 and 2 are ints that default to 0, and field 3 is a Bundle that
                    // defaults to null. Arguments follow field order.
                    switch ((char) header) {
                        case 1:
                            int1 = ParcelReader.readInt(in, header);
                            break;
                        case 2:
                            int2 = ParcelReader.readInt(in, header);
                            break;
                        case 3:
                            data1 = ParcelReader.readBundle(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end19);
                return new IntBundleHolder(int1, int2, data1);
            case 22:
                int end = ParcelReader.readHeader(in);
                String message = null;
                int statusCode = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // statusCode comes from field 1 and defaults to 0; message comes from field 2
                    // and defaults to null.
                    switch ((char) header) {
                        case 1:
                            statusCode = ParcelReader.readInt(in, header);
                            break;
                        case 2:
                            message = ParcelReader.readString(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end);
                return new IntStringHolder(statusCode, message);
            case 23:
                int end22 = ParcelReader.readHeader(in);
                boolean flag = false;
                int value = 0;
                while (in.dataPosition() < end22) {
                    int header = in.readInt();
                    // flag defaults to false and value to 0 when their fields are missing.
                    switch ((char) header) {
                        case 1:
                            flag = ParcelReader.readBoolean(in, header);
                            break;
                        case 2:
                            value = ParcelReader.readInt(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end22);
                // Field 2 value is passed before field 1 flag.
                return new IntBooleanHolder(value, flag);
            case 24:
                int end24 = ParcelReader.readHeader(in);
                Scope[] scopes = null;
                int argInt1 = 0;
                int callerUid = 0;
                int intField3 = 0;
                while (in.dataPosition() < end24) {
                    int header = in.readInt();
                    // Field 1 is callerUid, field 2 argInt1, field 3 intField3 and field 4 a Scope
                    // array read with Scope.CREATOR. The ints default to 0 and scopes to null, and
                    // the constructor takes them in field order 1 to 4.
                    switch ((char) header) {
                        case 1:
                            callerUid = ParcelReader.readInt(in, header);
                            break;
                        case 2:
                            argInt1 = ParcelReader.readInt(in, header);
                            break;
                        case 3:
                            intField3 = ParcelReader.readInt(in, header);
                            break;
                        case 4:
                            scopes = (Scope[]) ParcelReader.readTypedArray(in, header, Scope.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end24);
                return new ScopesHolder(callerUid, argInt1, intField3, scopes);
            case 25:
                int end23 = ParcelReader.readHeader(in);
                ArrayList argEnum = null;
                int gallerySize = 0;
                while (in.dataPosition() < end23) {
                    int header = in.readInt();
                    // Field 1 is an int and field 2 a typed list built with
                    // ParcelableListItem.CREATOR. A missing list stays null rather than empty,
                    // unlike the list in type 15.
                    switch ((char) header) {
                        case 1:
                            gallerySize = ParcelReader.readInt(in, header);
                            break;
                        case 2:
                            argEnum = ParcelReader.readTypedList(in, header, ParcelableListItem.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end23);
                return new IntListHolder(gallerySize, argEnum);
            case 26:
                // Same one-PendingIntent layout as types 9 and 10, producing
                // PendingIntentHolderThree.
                int end26 = ParcelReader.readHeader(in);
                PendingIntent actionIntent = null;
                while (in.dataPosition() < end26) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            actionIntent = (PendingIntent) ParcelReader.readParcelable(in, header, PendingIntent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end26);
                return new PendingIntentHolderThree(actionIntent);
            case 27:
                int end27 = ParcelReader.readHeader(in);
                int holderCode = 0;
                HeldParcelable holder = null;
                while (in.dataPosition() < end27) {
                    int header = in.readInt();
                    // Field 2 is a nested HeldParcelable read through its own CREATOR, so its
                    // layout is parsed inside this block. holderCode defaults to 0 and holder to
                    // null.
                    switch ((char) header) {
                        case 1:
                            holderCode = ParcelReader.readInt(in, header);
                            break;
                        case 2:
                            holder = (HeldParcelable) ParcelReader.readParcelable(in, header, HeldParcelable.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end27);
                return new IntParcelHolder(holderCode, holder);
            case 28:
                int end29 = ParcelReader.readHeader(in);
                int intField1 = 0;
                int intField2 = 0;
                Intent resultIntent = null;
                while (in.dataPosition() < end29) {
                    int header = in.readInt();
                    // Fields 1 and 2 are ints defaulting to 0, and field 3 is an Intent read
                    // through Intent.CREATOR. Arguments follow field order.
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelReader.readInt(in, header);
                            break;
                        case 2:
                            intField2 = ParcelReader.readInt(in, header);
                            break;
                        case 3:
                            resultIntent = (Intent) ParcelReader.readParcelable(in, header, Intent.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end29);
                return new IntIntentHolder(intField1, intField2, resultIntent);
            default:
                // Reached for type 29 and every other value outside 0 to 28. Field ids start at 2,
                // and a field 1, if present, is skipped.
                int end31 = ParcelReader.readHeader(in);
                String accountId = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri photoUrl = null;
                // Every String, the Uri and the scope list default to null, and expiresAt defaults
                // to 0.
                long expiresAt = 0L;
                String serverAuthCode = null;
                String obfuscatedIdentifier = null;
                ArrayList grantedScopes = null;
                String givenName = null;
                String familyName = null;
                while (in.dataPosition() < end31) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            accountId = ParcelReader.readString(in, header);
                            break;
                        case 3:
                            idToken = ParcelReader.readString(in, header);
                            break;
                        case 4:
                            email = ParcelReader.readString(in, header);
                            break;
                        case 5:
                            displayName = ParcelReader.readString(in, header);
                            break;
                        case 6:
                            photoUrl = (Uri) ParcelReader.readParcelable(in, header, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = ParcelReader.readString(in, header);
                            break;
                        case 8:
                            expiresAt = ParcelReader.readLong(in, header);
                            break;
                        case 9:
                            obfuscatedIdentifier = ParcelReader.readString(in, header);
                            break;
                        case 10:
                            grantedScopes = ParcelReader.readTypedList(in, header, Scope.CREATOR);
                            break;
                        case 11:
                            givenName = ParcelReader.readString(in, header);
                            break;
                        case 12:
                            familyName = ParcelReader.readString(in, header);
                            break;
                        default:
                            ParcelReader.skipField(in, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(in, end31);
                // Arguments follow field ids 2 to 12 in order. Keep the two aligned when changing
                // either side.
                return new GoogleSignInAccount(accountId, idToken, email, displayName, photoUrl, serverAuthCode, expiresAt, obfuscatedIdentifier, grantedScopes, givenName, familyName);
        }
    }

    /**
     * Each branch must name the same class as the matching createFromParcel branch. size goes
     * straight to array creation, so a negative size throws NegativeArraySizeException.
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
            // Pairs with the default branch of createFromParcel.
            default:
                return new GoogleSignInAccount[size];
        }
    }
}
