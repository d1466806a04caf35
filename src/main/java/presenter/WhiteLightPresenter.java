/*
 * Controls a camera's white light through text CGI commands sent with sendCgiRequest and reports
 * results to a WhiteLightListener. Replies are read by cutting out the text between an opening and
 * a closing tag and parsing it as an integer, without an XML parser. setWhiteLightMode sets the
 * light mode and, for mode 1, follows up with openWhiteLight or closeWhiteLight, whose replies
 * decide the mode shown. view may be null or cleared by detach at any time, so every callback
 * checks it.
 */
package presenter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;
import app.device.callback.WhiteLightListener;
import app.log.Logger;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EWhiteLightMode;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

public class WhiteLightPresenter {
    private WhiteLightListener view;
    private CameraCommands api;
    public WhiteLightPresenter(){
        api = new CameraApiImpl();
    }

    public void setView(WhiteLightListener view){
        this.view = view;
    }

    /**
     * Success needs a ctrlResult of 0. A non-zero value, a missing tag, a non-numeric value or a
     * failed request all end in onWhiteLightFail.
     */
    public void closeWhiteLight(Camera camera){
        this.api.sendCgiRequest(camera,"cmd=closeWhiteLight", new CommandCallback() {
            @Override
            public void onResult(Object response) {
                String result = response.toString();
                Logger.info("", "closeWhiteLight" + result);
                try{
                    if(result.contains("<ctrlResult>") && result.contains("</ctrlResult>")){
                        // Takes the text between the first opening tag and the first closing tag,
                        // so a reply containing <ctrlResult>0</ctrlResult> gives 0. parseInt does
                        // not trim, so surrounding spaces make it throw, and that counts as a
                        // failure.
                        int ctrlResult = Integer.parseInt(result.substring(result.indexOf("<ctrlResult>") + "<ctrlResult>".length(), result.indexOf("</ctrlResult>")));
                        if(ctrlResult == 0){
                            if (view != null){
                                view.setWhiteLightMode(EWhiteLightMode.CLOSE);
                            }
                            // Returning here skips the failure report below.
                            return;
                        }
                    }
                }catch (Exception e){
                    // unparsable reply is treated as a failure below
                }
                if(view != null){
                    view.onWhiteLightFail();
                }
            }

            @Override
            public void onFailure() {
                if(view != null){
                    view.onWhiteLightFail();
                }
            }

            @Override
            public void onProgress(Object error, int errorType) {
                if(view != null){
                    view.onWhiteLightFail();
                }
            }
        });
    }

    /**
     * Clears the listener so that replies arriving later are dropped by the null checks.
     */
    public void detach(){
        view = null;
    }

    /**
     * Reads up to three schedule slots, indices 0 to 2, for start hour, start minute, end hour and
     * end minute. A tag absent from the reply leaves that entry as ScheduleInfraledConfig set it.
     */
    public void loadScheduleWhiteLight(Camera camera){
        this.api.sendCgiRequest(camera,"cmd=getScheduleWhiteLightConfig", new CommandCallback() {
            @Override
            public void onResult(Object response) {
                String result = response.toString();
                Logger.info("", "getScheduleWhiteLightConfig" + result);
                // A new config is built for each reply, so values from earlier loads never carry
                // over.
                ScheduleInfraledConfig config = new ScheduleInfraledConfig();
                try{
                    for(int i=0;i<3;++i){
                        String key = "startHour" + i;
                        if(result.contains("<" + key + ">") && result.contains("</" + key + ">")){
                            // For example, a reply holding <startHour1>7</startHour1> sets
                            // startHour[1] to 7.
                            config.startHour[i] = Integer.parseInt(result.substring(result.indexOf("<" + key + ">") + ("<" + key + ">").length(), result.indexOf("</" + key + ">")));
                        }
                    }
                    for(int i=0;i<3;++i){
                        String key = "startMin" + i;
                        if(result.contains("<" + key + ">") && result.contains("</" + key + ">")) {
                            config.startMin[i] = Integer.parseInt(result.substring(result.indexOf("<" + key + ">") + ("<" + key + ">").length(), result.indexOf("</" + key + ">")));
                        }
                    }
                    for(int i=0;i<3;++i){
                        String key = "endHour" + i;
                        if(result.contains("<" + key + ">") && result.contains("</" + key + ">")){
                            config.endHour[i] = Integer.parseInt(result.substring(result.indexOf("<" + key + ">") + ("<" + key + ">").length(), result.indexOf("</" + key + ">")));
                        }
                    }
                    for(int i=0;i<3;++i){
                        String key = "endMin" + i;
                        if(result.contains("<" + key + ">") && result.contains("</" + key + ">")){
                            config.endMin[i] = Integer.parseInt(result.substring(result.indexOf("<" + key + ">") + ("<" + key + ">").length(), result.indexOf("</" + key + ">")));
                        }
                    }
                    // The config is handed over only when every present value parses. A bad value
                    // sends onWhiteLightOff instead, as does a failed request or a progress
                    // callback.
                    if(view != null){
                        view.setWhiteLightSchedule(config);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(view != null){
                        view.onWhiteLightOff();
                    }

                }
            }

            @Override
            public void onFailure() {
                if(view != null){
                    view.onWhiteLightOff();
                }
            }

            @Override
            public void onProgress(Object error, int errorType) {
                if(view != null){
                    view.onWhiteLightOff();
                }
            }
        });
    }

    /**
     * Works like closeWhiteLight: a ctrlResult of 0 shows OPEN, and anything else ends in
     * onWhiteLightFail.
     */
    public void openWhiteLight(Camera camera){
        this.api.sendCgiRequest(camera, "cmd=openWhiteLight", new CommandCallback() {
            @Override
            public void onResult(Object response) {
                String result = response.toString();
                Logger.info("", "openWhiteLight" + result);
                try{
                    if(result.contains("<ctrlResult>") && result.contains("</ctrlResult>")){
                        int ctrlResult = Integer.parseInt(result.substring(result.indexOf("<ctrlResult>") + "<ctrlResult>".length(), result.indexOf("</ctrlResult>")));
                        if(ctrlResult == 0){
                            if (view != null){
                                view.setWhiteLightMode(EWhiteLightMode.OPEN);
                            }
                            return;
                        }
                    }
                }catch (Exception e){
                    // unparsable reply is treated as a failure below
                }
                if(view != null){
                    view.onWhiteLightFail();
                }
            }

            @Override
            public void onFailure() {
                if(view != null){
                    view.onWhiteLightFail();
                }
            }

            @Override
            public void onProgress(Object error, int errorType) {
                if(view != null){
                    view.onWhiteLightFail();
                }
            }
        });
    }

    /**
     * Each of config's four arrays must hold at least three entries.
     */
    public void setScheduleWhiteLight(final Camera camera, ScheduleInfraledConfig config){
        final StringBuilder command = new StringBuilder();
        command.append("cmd=setScheduleWhiteLightConfig");
        // Parameters are appended in a fixed order: the three start hours, the three end hours,
        // the three start minutes, then the three end minutes. A startHour[0] of 22 therefore
        // starts the query as cmd=setScheduleWhiteLightConfig&startHour0=22.
        command.append("&startHour0=" + config.startHour[0]);
        command.append("&startHour1=" + config.startHour[1]);
        command.append("&startHour2=" + config.startHour[2]);
        command.append("&endHour0=" + config.endHour[0]);
        command.append("&endHour1=" + config.endHour[1]);
        command.append("&endHour2=" + config.endHour[2]);
        command.append("&startMin0=" + config.startMin[0]);
        command.append("&startMin1=" + config.startMin[1]);
        command.append("&startMin2=" + config.startMin[2]);
        command.append("&endMin0=" + config.endMin[0]);
        command.append("&endMin1=" + config.endMin[1]);
        command.append("&endMin2=" + config.endMin[2]);
        api.sendCgiRequest(camera, command.toString(), new CommandCallback() {
            @Override
            public void onResult(Object response) {
                // The reply text is only logged, not checked, so any reply counts as saved.
                Logger.info("", "setScheduleWhiteLightConfig" + response.toString());
                if(view != null){
                    // Success and failure use different view methods, onWhiteLightOn and
                    // onWhiteLightScheduleSaveFail. Keep them paired if either changes.
                    view.onWhiteLightOn();
                }
            }

            @Override
            public void onFailure() {
                if(view != null){
                    view.onWhiteLightScheduleSaveFail();
                }
            }

            @Override
            public void onProgress(Object error, int errorType) {
                if(view != null){
                    view.onWhiteLightScheduleSaveFail();
                }
            }
        });
    }

    /**
     * mode goes to the camera as the Lightmode value, and on is only used when mode is 1.
     */
    public void setWhiteLightMode(final Camera camera, final int mode, final boolean on){
        String command = "cmd=setWhiteLightConfig&Lightmode=" + mode;
        api.sendCgiRequest(camera, command, new CommandCallback() {
            @Override
            public void onResult(Object response) {
                Logger.info("", "setWhiteLightConfig" + response.toString());
                // Mode 1 sends a second request, openWhiteLight or closeWhiteLight, and the view
                // learns OPEN or CLOSE only from that reply. Modes 0 and 2 report AUTO and
                // SCHEDULE directly, and any other mode reports nothing.
                if(mode == 1){
                    if(on){
                        openWhiteLight(camera);
                    }else{
                        closeWhiteLight(camera);
                    }
                }else if(mode == 0){
                    if(view != null){
                        view.setWhiteLightMode(EWhiteLightMode.AUTO);
                    }
                }else if(mode == 2){
                    if(view != null){
                        view.setWhiteLightMode(EWhiteLightMode.SCHEDULE);
                    }
                }
            }

            @Override
            public void onFailure() {
                // A failed mode request also skips any follow-up open or close request.
                if(view != null){
                    view.onWhiteLightFail();
                }
            }

            @Override
            public void onProgress(Object error, int errorType) {
                if(view != null){
                    view.onWhiteLightFail();
                }
            }
        });
    }
}
