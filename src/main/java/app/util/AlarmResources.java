package app.util;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.AILabel;
import com.zendevo.zendevo.entity.AILabel.LabelsDTO;
import com.zendevo.zendevo.entity.AlarmResource;

import java.util.ArrayList;
import java.util.List;

public abstract class AlarmResources {
    public static boolean initialized = false;
    private static final List alarmResources = new ArrayList();


    public static synchronized List getAlarmResources() {
        if (!initialized) {
            fillAlarmResources();
            if (LabelManager.getInstance().getLabelGroups().size() > 0) {
                initialized = true;
                for (Object labelGroup : LabelManager.getInstance().getLabelGroups()) {
                    AILabel group = (AILabel) labelGroup;
                    if (group.getLabels() == null) {
                        continue;
                    }
                    for (Object label : group.getLabels()) {
                        LabelsDTO labelsDTO = (LabelsDTO) label;
                        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953912) + " " + labelsDTO.getLabelName(), labelsDTO.getLabelId()));
                    }
                }
            }
        }
        return alarmResources;
    }

    public static AlarmResource findByType(int type) {
        for (Object alarmResourceObj : getAlarmResources()) {
            AlarmResource alarmResource = (AlarmResource) alarmResourceObj;
            if (alarmResource.AlarmType == type) {
                return alarmResource;
            }
        }
        return null;
    }

    public static AlarmResource findByName(String alarmName) {
        for (Object alarmResourceObj : getAlarmResources()) {
            AlarmResource alarmResource = (AlarmResource) alarmResourceObj;
            if (alarmName.equals(alarmResource.AlarmName)) {
                return alarmResource;
            }
        }
        return null;
    }

    public static List getDefaultAlarmTypes() {
        List defaultList = new ArrayList();
        defaultList.add(40);
        defaultList.add(39);
        defaultList.add(38);
        defaultList.add(37);
        defaultList.add(36);
        defaultList.add(5);
        defaultList.add(7);
        defaultList.add(4);
        defaultList.add(3);
        defaultList.add(2);
        defaultList.add(1);
        defaultList.add(29);
        defaultList.add(25);
        defaultList.add(8);
        defaultList.add(24);
        defaultList.add(23);
        defaultList.add(21);
        defaultList.add(18);
        defaultList.add(20);
        defaultList.add(35);
        defaultList.add(41);
        defaultList.add(30);
        return defaultList;
    }


    public static void fillAlarmResources() {
        alarmResources.clear();
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131954592), 40));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131952318), 39));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131954497), 38));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953211), 37));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131952463), 36));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131952531), 19));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953252), 5));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131952536), 7));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131952536), 22));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953251), 4));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953248), 3));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953254), 2));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953253), 1));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953876), 27));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131954068), 28));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953879), 29));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131954021), 25));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131954021), 8));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953411), 24));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131954152), 23));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953410), 21));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131952435), 18));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131952433), 20));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953110), 35));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953914), 41));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953957), 45));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953961), 44));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953962), 46));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131952402), 30));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131953851), 26));
        alarmResources.add(new AlarmResource(ZendevoApplication.getInstance().getString(2131954186), 60));
    }
}
