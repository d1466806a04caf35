// Stand-in for the camera maker's crypto library (com.fos.crypt, a JNI library that no registry
// serves): the out-parameter that FosCryptJNI's DES calls put their result text in.
package com.fos.crypt;

public class StrDesData {
    public String str;
}
