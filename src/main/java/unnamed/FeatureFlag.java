package unnamed;

import com.alibaba.fastjson2.JSONReader.Feature;

/** The read features the readers test, with fastjson2's masks. */
public enum FeatureFlag {
    FieldBased(Feature.FieldBased.mask),
    SupportArrayToBean(Feature.SupportArrayToBean.mask),
    SupportSmartMatch(Feature.SupportSmartMatch.mask);

    public final long mask;

    FeatureFlag(long mask) {
        this.mask = mask;
    }
}
