package com.zendevo.zendevo.entity;

/**
 * Video chip family of a camera, which decides the definitions it offers; chosen from the
 * product model and sensor by CommonUtils.getDefinitionMode.
 */
public enum EDefinitionMode {
    HISI_3518A,
    HISI_3518C,
    HISI_3518E_100,
    HISI_3518E_200,
    HISI_3518E_200_1080,
    JZHENG,
    Anba_200,
    Anba_400
}
