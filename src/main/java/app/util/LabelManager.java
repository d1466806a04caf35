/*
 * Process-wide holder of AI label groups and of the labels currently selected. AlarmResources
 * reads the groups list, and findLabelById searches it. selectLabels marks the labels matching a
 * list of SmartSwitch entries by setting each one's check flag and adding it to selectedLabels.
 */
package app.util;

import com.zendevo.zendevo.entity.AILabel;
import com.zendevo.zendevo.entity.AILabel.LabelsDTO;
import com.zendevo.zendevo.entity.SmartSwitch;

import java.util.ArrayList;
import java.util.List;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.request.AiDetectionLabelsEntity;

public class LabelManager {
    public List selectedLabels = new ArrayList();
    /**
     * Shared list of AILabel groups; getLabelGroups returns this instance itself, not a copy.
     */
    private final List labelGroups = new ArrayList();
    private static LabelManager instance;

    /**
     * Lazily creates the single instance; the second null check inside the lock keeps two threads
     * from each creating one.
     */
    public static LabelManager getInstance() {
        if (instance == null) {
            synchronized (LabelManager.class) {
                if (instance == null) {
                    instance = new LabelManager();
                }
            }
        }
        return instance;
    }

    private LabelManager() {

    }

    /**
     * 刷新 label 列表
     *
     */
    public void refreshLabels() {
        AiDetectionLabelsEntity aiDetectionLabelsEntity = new AiDetectionLabelsEntity();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object response) {
            }

            @Override
            public void onFailure(RequestTask requestTask, int code, String msg) {

            }
        }, aiDetectionLabelsEntity).buildRequest());
    }

    /**
     * Resets all check flags first, so afterwards exactly the labels matching a switch are
     * checked; switch ids with no matching label are skipped, and a label named by two switches is
     * added twice to selectedLabels.
     */
    public void selectLabels(List switches) {
        selectedLabels.clear();
        clearChecks();
        for (Object smartSwitchObj : switches) {
            SmartSwitch smartSwitch = (SmartSwitch) smartSwitchObj;
            LabelsDTO labelsDTO = LabelManager.getInstance().findLabelById(smartSwitch.getLabelId());
            if (labelsDTO != null) {
                selectedLabels.add(labelsDTO);
                labelsDTO.setChk(true);
            }
        }
    }

    /**
     * Searches groups in order and returns the first label with that id, or null; every group must
     * have a non-null label list here.
     */
    public LabelsDTO findLabelById(int id) {
        for (Object labelGroupObj : labelGroups) {
            AILabel labelGroup = (AILabel) labelGroupObj;
            for (LabelsDTO labelsDTOObj : labelGroup.getLabels()) {
                if (labelsDTOObj.getLabelId() == id) {
                    return labelsDTOObj;
                }
            }
        }
        return null;
    }

    public List getLabelGroups() {
        return labelGroups;
    }

    public void clearChecks() {
        for (Object labelGroupObj : labelGroups) {
            AILabel labelGroup = (AILabel) labelGroupObj;
            for (LabelsDTO labelsDTOObj : labelGroup.getLabels()) {
                labelsDTOObj.setChk(false);
            }
        }
    }
}
