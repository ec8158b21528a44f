// Small working replacement for the colour picker library's listener: told of each colour touched on the wheel.
package colorpicker;

public interface ColorSelectionListener {
    void onColorSelected(int selectedColor);
}
