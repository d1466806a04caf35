/*
 * Three string fields, each starting empty rather than null.
 */
package app.device;

public class NamedStrings {
    public String primary = "";
    public String secondary = "";
    public String tertiary = "";
}
