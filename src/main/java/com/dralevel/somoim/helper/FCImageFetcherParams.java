package com.dralevel.somoim.helper;

import com.dralevel.somoim.R;

/**
 * Options for loading one image. The static factories preset imageType and the flags for each use.
 */
public class FCImageFetcherParams {

    public String url;                            // 서버이미지 url
    public String imageName;                      // 내부 이미지 이름 - 40_abc.png

    public String previewImage;                   // 미리보기 이미지 주소

    public boolean resizeToFitScreen;             // 화면사이즈로 조절할것인가?

    public int imageTime;                         // 이미지 업로드 시간
    public int imageType;
    public boolean isCircleShape;                 // 둥근 이미지

    public int imageWidth;
    public int imageHeight;
    public FCImageZoomHelper.Listener zoomListener;

    public boolean allowZoom;

    public boolean loadOriginalImage;
    public boolean noImageTime;
    public boolean isDeleted;
    public boolean noDownload;

    public int resId = -1;
    public int loadingImageResId = -1;
    public FCParamType paramType = FCParamType.INTERNAL;

    public enum FCParamType {
        INTERNAL,
        EXTERNAL,
    }

    /**
     * An explicit url wins. When url is null, the address comes from FCS3Connect.getUrl using
     * these params.
     */
    public String getImageUrl() {
        // url이 없으면 s3 주소를 사용한다.
        if (url == null) {
            return FCS3Connect.getUrl(this);
        }
        return url;
    }

    /**
     * Follows the same rule as getImageUrl.
     */
    public String getTagUrl() {
        if (url == null) {
            return FCS3Connect.getUrl(this);
        }
        return url;
    }

    public boolean isValidImageName() {
        // Names need at least 3 characters: "40_abc.png" passes, while "ab" or null does not.
        if (imageName != null && imageName.length() >= 3) {
            return true;
        }
        return false;
    }

    public static FCImageFetcherParams getFaceParams(String imageName) {
        FCImageFetcherParams params = new FCImageFetcherParams();
        params.imageType = 3;
        params.imageName = imageName;
        params.loadingImageResId = R.drawable.default_face_png;
        return params;
    }

    public static FCImageFetcherParams getThumbnailParams() {
        FCImageFetcherParams params = new FCImageFetcherParams();
        params.imageType = 3;
        params.noImageTime = true;
        return params;
    }

    public static FCImageFetcherParams getEmoticonParams() {
        FCImageFetcherParams params = new FCImageFetcherParams();
        params.imageType = 5;
        // Same value as the field default of -1.
        params.loadingImageResId = -1;
        return params;
    }

    public static FCImageFetcherParams getGroupImageParams() {
        FCImageFetcherParams params = new FCImageFetcherParams();
        params.imageType = 102;
        return params;
    }

    public static FCImageFetcherParams getPhotoAlbumParams() {
        FCImageFetcherParams params = new FCImageFetcherParams();
        params.imageType = 101;
        params.noImageTime = true;
        return params;
    }

    public static FCImageFetcherParams getNGThumbnailParams() {
        FCImageFetcherParams params = new FCImageFetcherParams();
        params.imageType = 110;
        params.noImageTime = true;
        params.isDeleted = true;
        return params;
    }

    public static FCImageFetcherParams getWebUrlParams(String imageUrl) {
        FCImageFetcherParams params = new FCImageFetcherParams();
        params.url = imageUrl;
        params.imageType = 3;
        // The cache name is the Base64 of the URL passed through FCString.limitText with 200,
        // which keeps names bounded for long URLs. When the Base64 is longer than 200, a hash of
        // the full URL is appended so that URLs sharing a prefix get distinct names. url stays set,
        // so getImageUrl returns it instead of an S3 address.
        String encodedUrl = FCUrlHelper.encodeBase64(imageUrl);
        params.imageName = FCString.limitText(encodedUrl, 200);
        if (encodedUrl != null && encodedUrl.length() > 200) {
            params.imageName = params.imageName + "_" + Integer.toHexString(imageUrl.hashCode());
        }
        params.noImageTime = true;
        params.isDeleted = true;
        return params;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("imageName = ").append(imageName);
        return sb.toString();
    }
}
