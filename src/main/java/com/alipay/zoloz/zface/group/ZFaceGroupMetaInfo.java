/*
 * Describes the group face activity to the bio service framework. The constructor registers
 * ZFaceGroupActivity as a single application with a fixed bio type and bio action. getModules
 * reports the feature modules the activity supports, each as a name, an index and a version. Each
 * call builds a new list of 15 modules, or 16 when the ndk camera flag is on.
 */
package com.alipay.zoloz.zface.group;

import android.content.Context;

import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioMetaInfo;
import com.alipay.mobile.security.bio.service.ZLZModule;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlockXorUtils;

public class ZFaceGroupMetaInfo extends BioMetaInfo {
    public ZFaceGroupMetaInfo() {
        // Only one application description is added, and both its app name and its interface name
        // are the activity's class name.
        BioAppDescription bioAppDescription = new BioAppDescription();
        bioAppDescription.setBioType(100);
        bioAppDescription.setBioAction(1994);
        bioAppDescription.setAppName(ZFaceGroupActivity.class.getName());
        bioAppDescription.setAppInterfaceName(ZFaceGroupActivity.class.getName());
        this.addApplication(bioAppDescription);
    }

    @Override
    public List<ZLZModule> getModules(Context context) {
        // A new list on every call, so nothing is shared between callers.
        ArrayList<ZLZModule> modules = new ArrayList<ZLZModule>();
        ZLZModule faceFalconUIModule = new ZLZModule();
        faceFalconUIModule.setName("faceFalconUI");
        faceFalconUIModule.setIndex(27);
        faceFalconUIModule.setVersion(2);
        // Every module is built the same way: a name, an index and a version, with no other fields
        // set.
        ZLZModule faceMultiActionUIModule = new ZLZModule();
        faceMultiActionUIModule.setName("faceMultiActionUI");
        faceMultiActionUIModule.setIndex(13);
        faceMultiActionUIModule.setVersion(2);
        ZLZModule facePhotinusUIModule = new ZLZModule();
        facePhotinusUIModule.setName("facePhotinusUI");
        facePhotinusUIModule.setIndex(23);
        facePhotinusUIModule.setVersion(2);
        ZLZModule imageReplacementProtectionModule = new ZLZModule();
        imageReplacementProtectionModule.setName("imageReplacementProtection");
        imageReplacementProtectionModule.setIndex(34);
        imageReplacementProtectionModule.setVersion(1);
        ZLZModule videoDegradeModule = new ZLZModule();
        videoDegradeModule.setName("videoDegrade");
        videoDegradeModule.setIndex(35);
        videoDegradeModule.setVersion(1);
        ZLZModule collectionUpgradeModule = new ZLZModule();
        collectionUpgradeModule.setName("collectionUpgrade");
        collectionUpgradeModule.setIndex(39);
        collectionUpgradeModule.setVersion(7);
        // Created early but added last, so it ends up at the end of the list.
        ZLZModule collectionUpgrade2Module = new ZLZModule();
        collectionUpgrade2Module.setName("collectionUpgrade2");
        collectionUpgrade2Module.setIndex(58);
        collectionUpgrade2Module.setVersion(1);
        // The flag is read from the BlockXorUtils instance for this context. When it is set,
        // ndkCamera is added before any other module and sits at position 0.
        if (BlockXorUtils.getInstance(context).ndkCameraEnabled) {
            ZLZModule ndkCameraModule = new ZLZModule();
            ndkCameraModule.setName("ndkCamera");
            ndkCameraModule.setIndex(36);
            ndkCameraModule.setVersion(1);
            modules.add(ndkCameraModule);
        }
        ZLZModule timestampModule = new ZLZModule();
        timestampModule.setName("timestamp");
        timestampModule.setIndex(42);
        timestampModule.setVersion(1);
        ZLZModule fullVideoModule = new ZLZModule();
        fullVideoModule.setName("fullVideo");
        fullVideoModule.setIndex(43);
        fullVideoModule.setVersion(2);
        ZLZModule faceGuardModule = new ZLZModule();
        faceGuardModule.setName("faceGuard");
        faceGuardModule.setIndex(46);
        faceGuardModule.setVersion(1);
        ZLZModule rsaAesUpgradeModule = new ZLZModule();
        rsaAesUpgradeModule.setName("RsaAESUpgrade");
        rsaAesUpgradeModule.setIndex(47);
        rsaAesUpgradeModule.setVersion(1);
        ZLZModule sdkBehaviorDataModule = new ZLZModule();
        sdkBehaviorDataModule.setName("SDKBehaviorData");
        sdkBehaviorDataModule.setIndex(50);
        sdkBehaviorDataModule.setVersion(3);
        ZLZModule faceAnimateGuideModule = new ZLZModule();
        faceAnimateGuideModule.setName("faceAnimateGuide");
        faceAnimateGuideModule.setIndex(52);
        faceAnimateGuideModule.setVersion(1);
        ZLZModule sdkCollectFallbackImageModule = new ZLZModule();
        sdkCollectFallbackImageModule.setName("SDKCollectFallbackImage");
        sdkCollectFallbackImageModule.setIndex(51);
        sdkCollectFallbackImageModule.setVersion(1);
        ZLZModule sdkSecurityUpdateModule = new ZLZModule();
        sdkSecurityUpdateModule.setName("SDKSecurityUpdate");
        sdkSecurityUpdateModule.setIndex(53);
        sdkSecurityUpdateModule.setVersion(2);
        // The list is in insertion order, not index order. For example, SDKCollectFallbackImage
        // (51) comes before timestamp (42), and collectionUpgrade2 (58) comes last.
        modules.add(imageReplacementProtectionModule);
        modules.add(faceFalconUIModule);
        modules.add(faceMultiActionUIModule);
        modules.add(facePhotinusUIModule);
        modules.add(videoDegradeModule);
        modules.add(collectionUpgradeModule);
        modules.add(fullVideoModule);
        modules.add(faceGuardModule);
        modules.add(rsaAesUpgradeModule);
        modules.add(sdkBehaviorDataModule);
        modules.add(sdkCollectFallbackImageModule);
        modules.add(timestampModule);
        modules.add(faceAnimateGuideModule);
        modules.add(sdkSecurityUpdateModule);
        modules.add(collectionUpgrade2Module);
        return modules;
    }
}
