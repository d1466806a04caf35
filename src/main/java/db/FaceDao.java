package db;

/**
 * The face tables (base_face_info, face_detect_message) of the message database, as the face
 * screens reach them; the queries live in {@link DBBll}.
 */
public abstract class FaceDao extends DBBll {
}
