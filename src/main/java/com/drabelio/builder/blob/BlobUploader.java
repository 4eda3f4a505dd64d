package com.drabelio.builder.blob;

import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadService;

/** Uploads a bio app's blobs through its channel, the framework's upload service. */
public class BlobUploader {
    public final Channel channel;

    public BlobUploader(BioServiceManager serviceManager, BioAppDescription appDescription) {
        this.channel = new Channel(serviceManager.getBioService(BioUploadService.class));
    }

    /** The way to the server. */
    public static class Channel {
        public final BioUploadService uploadService;

        public Channel(BioUploadService uploadService) {
            this.uploadService = uploadService;
        }
    }
}
