"""What the app's resources need beyond what tools/genres.py reads off the code."""

STRINGS = {"app_name": "VGO"}
STYLES = {
    "AppTheme": '    <style name="AppTheme" parent="@android:style/Theme.Light.NoTitleBar" />',
    "MyDialog": '    <style name="MyDialog" parent="@android:style/Theme.Dialog">\n'
                '        <item name="android:windowNoTitle">true</item>\n    </style>',
    "loading_dialog_style": '    <style name="loading_dialog_style" parent="@android:style/Theme.Dialog">\n'
                            '        <item name="android:windowNoTitle">true</item>\n    </style>',
}
VIEW_ATTRS = {}
RAW = {}


def adjust(layouts):
    """Mends what the scan can't tell (a view's parent type, a root), by layout and id."""

