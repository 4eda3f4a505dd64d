/*
 * A Parcelable credential descriptor with three string fields. It can be built from one JSON
 * object or from a JSON array of them, in which case the results go into an immutable CompactList.
 * writeToParcel writes the fields as ids 1 to 3 inside one header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PublicKeyCredentialDescriptor extends ParcelableBase {
    public final String credentialId;
    public final String name;
    public final String displayName;
    public static final Parcelable.Creator<PublicKeyCredentialDescriptor> CREATOR = new DescriptorCreator(6);

    public PublicKeyCredentialDescriptor(String credentialId, String name, String displayName) {
        this.credentialId = credentialId;
        this.name = name;
        this.displayName = displayName;
    }

    public static final PublicKeyCredentialDescriptor fromJson(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when a key is missing, so all three keys are required.
        String credentialId = jsonObject.getString("credentialId");
        String name = jsonObject.getString("name");
        String displayName = jsonObject.getString("displayName");

        return new PublicKeyCredentialDescriptor(credentialId, name, displayName);
    }

    public static CompactList fromJsonArray(JSONArray jsonArray) throws JSONException {
        // A null or empty array returns CompactList.empty() without a builder.
        if (jsonArray == null || jsonArray.length() == 0) {
            return CompactList.empty();
        }

        CompactListBuilder builder = CompactList.builder();

        // An element that is not an object, or that lacks a key, throws and abandons the whole
        // array.
        for (int idx = 0; idx < jsonArray.length(); idx++) {
            JSONObject obj = jsonArray.getJSONObject(idx);

            String credentialId = obj.getString("credentialId");
            String name = obj.getString("name");
            String displayName = obj.getString("displayName");

            PublicKeyCredentialDescriptor credentialDescriptor = new PublicKeyCredentialDescriptor(credentialId, name, displayName);
            builder.add(credentialDescriptor);
        }

        // The builder is marked frozen before its backing array and size are handed to
        // CompactList.ofArray.
        builder.frozen = true;
        return CompactList.ofArray(builder.elements, builder.size);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header is opened first and closed after all three fields are written. The field ids
        // 1 to 3 must match the ones DescriptorCreator reads.
        int header = ErrorUtils.beginHeader(parcel, 20293);
        ErrorUtils.writeString(parcel, 1, credentialId, false);
        ErrorUtils.writeString(parcel, 2, name, false);
        ErrorUtils.writeString(parcel, 3, displayName, false);
        ErrorUtils.finishHeader(parcel, header);
    }
}
