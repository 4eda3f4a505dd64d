package com.alipay.zoloz.zface.group;

import android.content.Context;

import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioMetaInfo;
import com.alipay.mobile.security.bio.service.ZLZModule;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlockXorUtils;

/**
 * Registers ZFaceGroupActivity as both the application name and the interface name for this bio
 * type and action.
 */
public class ZFaceGroupMetaInfo extends BioMetaInfo {
    public ZFaceGroupMetaInfo() {
        BioAppDescription bioAppDescription = new BioAppDescription();
        bioAppDescription.setBioType(100);
        bioAppDescription.setBioAction(1994);
        bioAppDescription.setAppName(ZFaceGroupActivity.class.getName());
        bioAppDescription.setAppInterfaceName(ZFaceGroupActivity.class.getName());
        this.addApplication(bioAppDescription);
    }

    @Override
    public List<ZLZModule> getModules(Context context) {
        ArrayList<ZLZModule> arrayList = new ArrayList<ZLZModule>();
        ZLZModule zLZModule = new ZLZModule();
        zLZModule.setName("faceFalconUI");
        zLZModule.setIndex(27);
        zLZModule.setVersion(2);
        ZLZModule zLZModule2 = new ZLZModule();
        zLZModule2.setName("faceMultiActionUI");
        zLZModule2.setIndex(13);
        zLZModule2.setVersion(2);
        ZLZModule zLZModule3 = new ZLZModule();
        zLZModule3.setName("facePhotinusUI");
        zLZModule3.setIndex(23);
        zLZModule3.setVersion(2);
        ZLZModule zLZModule4 = new ZLZModule();
        zLZModule4.setName("imageReplacementProtection");
        zLZModule4.setIndex(34);
        zLZModule4.setVersion(1);
        ZLZModule zLZModule5 = new ZLZModule();
        zLZModule5.setName("videoDegrade");
        zLZModule5.setIndex(35);
        zLZModule5.setVersion(1);
        ZLZModule zLZModule6 = new ZLZModule();
        zLZModule6.setName("collectionUpgrade");
        zLZModule6.setIndex(39);
        zLZModule6.setVersion(7);
        ZLZModule zLZModule7 = new ZLZModule();
        zLZModule7.setName("collectionUpgrade2");
        zLZModule7.setIndex(58);
        zLZModule7.setVersion(1);
        // When this flag is set, ndkCamera is added before all others and is first in the list,
        // giving 16 modules instead of 15.
        if (BlockXorUtils.getInstance(context).ndkCameraEnabled) {
            ZLZModule ndkCameraModule = new ZLZModule();
            ndkCameraModule.setName("ndkCamera");
            ndkCameraModule.setIndex(36);
            ndkCameraModule.setVersion(1);
            arrayList.add(ndkCameraModule);
        }
        ZLZModule timestampModule = new ZLZModule();
        timestampModule.setName("timestamp");
        timestampModule.setIndex(42);
        timestampModule.setVersion(1);
        ZLZModule zLZModule8 = new ZLZModule();
        zLZModule8.setName("fullVideo");
        zLZModule8.setIndex(43);
        zLZModule8.setVersion(2);
        ZLZModule zLZModule9 = new ZLZModule();
        zLZModule9.setName("faceGuard");
        zLZModule9.setIndex(46);
        zLZModule9.setVersion(1);
        ZLZModule zLZModule10 = new ZLZModule();
        zLZModule10.setName("RsaAESUpgrade");
        zLZModule10.setIndex(47);
        zLZModule10.setVersion(1);
        ZLZModule zLZModule11 = new ZLZModule();
        zLZModule11.setName("SDKBehaviorData");
        zLZModule11.setIndex(50);
        zLZModule11.setVersion(3);
        ZLZModule zLZModule12 = new ZLZModule();
        zLZModule12.setName("faceAnimateGuide");
        zLZModule12.setIndex(52);
        zLZModule12.setVersion(1);
        ZLZModule zLZModule13 = new ZLZModule();
        zLZModule13.setName("SDKCollectFallbackImage");
        zLZModule13.setIndex(51);
        zLZModule13.setVersion(1);
        ZLZModule zLZModule14 = new ZLZModule();
        zLZModule14.setName("SDKSecurityUpdate");
        zLZModule14.setIndex(53);
        zLZModule14.setVersion(2);
        arrayList.add(zLZModule4);
        arrayList.add(zLZModule);
        arrayList.add(zLZModule2);
        arrayList.add(zLZModule3);
        arrayList.add(zLZModule5);
        arrayList.add(zLZModule6);
        arrayList.add(zLZModule8);
        arrayList.add(zLZModule9);
        arrayList.add(zLZModule10);
        arrayList.add(zLZModule11);
        arrayList.add(zLZModule13);
        arrayList.add(timestampModule);
        arrayList.add(zLZModule12);
        arrayList.add(zLZModule14);
        arrayList.add(zLZModule7);
        return arrayList;
    }
}
