package db;

/**
 * The camera rows of the local store, as DBBll keeps them.
 */
public abstract class CameraDao extends DBBll {
}
