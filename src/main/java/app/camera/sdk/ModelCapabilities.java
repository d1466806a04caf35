/*
 * Builds a capability profile for a camera from its model name alone, by checking the name against
 * fixed model lists. getProductInfo creates a new ProductAllInfo, copies in the model name, and
 * sets each flag to 1 or 0 depending on whether containsModel finds the name in the matching list.
 * Membership in the audio list sets both audioFlag and talkFlag. No device query is made, so a
 * model missing from every list gets all flags set to 0.
 */
package app.camera.sdk;

import com.ellara.sdk.ipc.ProductAllInfo;

public abstract class ModelCapabilities {

    /**
     * Lookups compare entries exactly, so a name differing only in case or spacing, such as
     * "HD816PV2" versus "HD816P V2", counts as a different model. Duplicate entries in any list
     * are harmless because only membership matters.
     */
    private static String[] sdModels = new String[]{"FI9821E", "FI9821EP", "HD816E", "EH8135", "EH8135 V2", "EH8135 V3", "EH8137",
            "EH8155", "EH8155 V2", "HD818P", "HD818P V2", "FI9826P", "FI9826P V2", "FI9821A", "FI9821W", "FI9821W V2",
            "FI9821W V3", "FI9821W+V2", "FI9831W", "FI9831P", "FI9831P V2", "FC2401P", "FC2402P", "FC2402P V2", "FC2402PV2",
            "FI9821P", "FI9821P V2", "FI9826W", "HD8165", "HD816P", "HD816P V2", "HD816PV2", "HD816W", "HD818W", "FI9903",
            "FC2403P", "FC2405P", "FI9821E", "FI9821PV2", "EH8165", "FosBaby", "FI9816P", "FI9815P", "HD815P", "FC2406P",
            "FC2407P", "FC2503WZ", "FC6413EP", "FC5410EP", "FI9803EP", "HD950E", "EH9503", "FI9853EP", "EH9333", "HD933EP"};
    private static String[] rs485Models = new String[]{"FI9805E", "HD953E", "FC5511E"};
    private static String[] fosBabyModels = new String[]{"FosBaby"};
    private static String[] wifiModels = new String[]{"EH8135", "EH8135 V2", "EH8135 V3", "EH8137", "EH8155", "EH8155 V2", "HD963W",
            "HD818P", "HD818P V2", "FI9821E", "FI9821EP", "FI9826P", "FI9826P V2", "FI9821A", "FI9821W", "FI9821W V2",
            "FI9821W V3", "FI9821W+V2", "FI9805W", "FI9831W", "FI9831P", "FI9831P V2", "FC2401P", "FC2402P", "FC2402PV2",
            "FI9804W", "FI9803W", "FI9808W", "FI9808P", "FI9808W", "FI9818A", "FI9821P", "FI9821P V2", "FI9821PV2",
            "FI9826W", "FI9828W", "HD801P", "HD811W", "HD8165", "HD816W", "HD816E", "HD816P", "HD816PV2", "HD818W", "HD951W",
            "HD953W", "FI9818W V2", "FI9818W+V2", "FosBaby", "FC2402P V2", "FC2403P", "FC2405P", "FI9821PV2", "HD931W",
            "EH8165", "FosBaby", "FI9816P", "FI9815P", "HD815P", "FC1403P", "FC2406P", "FC2407P", "FC2503WZ",
            "FC5411W", "FC5511W", "FC6411P", "FC8513WZ", "FC5410P", "FC7410P", "FI9803P", "HD950W", "EH9502",
            "FC5410P", "FI9851P", "EH9312", "HD931W", "FC6411P", "FI9828W", "FI9828P", "FI9828P V2 ", "HD963W",
            "FC8513PZ", "EH9632", "HD963W V2", "FC8513PZ V2", "FI9804W", "FI9805W"};
    private static String[] ptModels = new String[]{"FI9821E", "FI9821EP", "HD816E", "EH8135", "EH8135 V2", "EH8135 V3",
            "EH8137", "EH8155", "EH8155 V2", "HD818P", "HD818P V2", "FI9826P", "FI9826P V2", "FI9821A",
            "FI9821W", "FI9821W V2", "FI9821W V3", "FI9821W+V2", "FI9821P", "FI9821P V2", "FI9831W",
            "FI9831P", "FI9831P V2", "HD8165", "FC2401P", "FC2402P", "FC2402P V2", "FI9818A", "FI9826W",
            "FI9828W", "HD811W", "HD816P", "HD816PV2", "HD816P V2", "HD816W", "HD818W", "FI9818W V2",
            "FI9818W+V2", "FI9828W", "HD963W", "FC2403P", "FC2405P", "FI9821E", "FI9821PV2", "EH8165",
            "FosBaby", "FI9816P", "FI9815P", "HD815P", "FC2406P", "FC2407P", "FC2503WZ",
            "FC8513WZ", "FI9828W", "FI9828P", "FI9828P V2", "HD963W", "FC8513PZ", "EH9632", "HD963W V2",
            "FC8513PZ V2"};
    private static String[] zoomModels = new String[]{"FI9828W", "FI9826W", "FI9826P", "FI9826P V2", "HD818W", "HD818P",
            "HD818P V2", "HD963W", "EH8155", "EH8155 V2", "PX-3744", "FC8513PZ", "FC2503WZ", "FC8513WZ", "FI9828W", "FI9828P",
            "FI9828P V2 ", "HD963W", "FC8513PZ", "EH9632", "HD963W V2", "FC8513PZ V2"};
    private static String[] audioModels = new String[]{"FI9821E", "FI9821EP", "HD816E", "EH8135", "EH8135 V2", "EH8135 V3",
            "EH8155", "EH8155 V2", "HD818W", "HD818P", "HD818P V2", "FI9826P", "FI9826P V2", "FI9821A", "FI9821W",
            "FI9821W V2", "FI9821W V3", "FI9821P", "FI9821P V2", "FI9831W", "FI9831P", "EH8137", "FI9831P V2",
            "HD8165", "FC2401P", "FC2402P", "FC2402P V2", "FI9821P", "FI9826W", "HD816P",
            "HD816P V2", "HD816W", "HD818W", "FC2403P", "FC2405P", "FI9821PV2", "EH8165", "FosBaby",
            "FI9816P", "FI9815P", "HD815P", "FC2406P", "FC2407P", "FC2503WZ",
            "FC5411W", "FC5511W", "FC5511E", "FC8513WZ", "FC7410P", "FI9805E", "HD953E",
            "FI9800P", "EH9205", "HD920P"};

    /**
     * For example, "FosBaby" is in the sd, wifi, pt and audio lists but not the rs485 or zoom
     * lists. That gives sdFlag 1, rs485Flag 0, wifiType 1, ptFlag 1, zoomFlag 0, and audioFlag and
     * talkFlag 1. "PX-3744" appears only in the zoom list, so only zoomFlag becomes 1.
     */
    public static ProductAllInfo getProductInfo(String modelName) {
        ProductAllInfo productAllInfo = new ProductAllInfo();
        productAllInfo.modelName = modelName;
        if (containsModel(sdModels, modelName)) {
            productAllInfo.sdFlag = 1;
        } else {
            productAllInfo.sdFlag = 0;
        }

        if (containsModel(rs485Models, modelName)) {
            productAllInfo.rs485Flag = 1;
        } else {
            productAllInfo.rs485Flag = 0;
        }

        if (containsModel(wifiModels, modelName)) {
            productAllInfo.wifiType = 1;
        } else {
            productAllInfo.wifiType = 0;
        }

        if (containsModel(ptModels, modelName)) {
            productAllInfo.ptFlag = 1;
        } else {
            productAllInfo.ptFlag = 0;
        }

        if (containsModel(zoomModels, modelName)) {
            productAllInfo.zoomFlag = 1;
        } else {
            productAllInfo.zoomFlag = 0;
        }

        // Talk support is not tracked by a separate list. It follows audio list membership, so
        // both flags are always set to the same value.
        if (containsModel(audioModels, modelName)) {
            productAllInfo.audioFlag = 1;
            productAllInfo.talkFlag = 1;
        } else {
            productAllInfo.audioFlag = 0;
            productAllInfo.talkFlag = 0;
        }

        return productAllInfo;
    }

    /**
     * Runs a linear scan using String.equals on each list entry, so the match is case- and
     * whitespace-sensitive. A null modelName never matches and returns false, because the entries
     * themselves are non-null literals.
     */
    private static boolean containsModel(String[] models, String modelName) {
        String[] list = models;
        int length = models.length;

        for (int i = 0; i < length; ++i) {
            String model = list[i];
            if (model.equals(modelName)) {
                return true;
            }
        }

        return false;
    }
}
