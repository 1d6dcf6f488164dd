/*
 * A plain holder of four float style values, each starting at zero.
 */
package app.ads.ui;

public class TemplateStyle {
    public TemplateStyle() {
    }
    public float borderWidth ;
    public float cornerRadius ;
    public float fontSize ;
    public float padding ;
}
