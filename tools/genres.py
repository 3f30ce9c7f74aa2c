#!/usr/bin/env python3
"""Writes src/main/res from what the built Java files use: the layouts with just the views that the
code looks up or binds (of the types it casts them to; a control it takes clicks on shows a word
from its id and is at least 48dp high), and the ids, strings, colours, styles, animations and
placeholder drawables it names. Run from the project root after the pom's excludes change:
python3 tools/genres.py. tools/res_overrides.py holds what the code needs beyond that."""
import os, re, sys, zlib, struct, hashlib, shutil, xml.sax.saxutils as su

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = [os.path.join(ROOT, "src/main/java"), os.path.join(ROOT, "stubs/java")]
RES = os.path.join(ROOT, "src/main/res")
ANDROID_PKGS = ("android.widget.", "android.view.", "android.webkit.")
SUBTYPES = {"TextView": ["Button", "EditText", "CheckBox", "RadioButton", "CheckedTextView", "AutoCompleteTextView"],
            "ImageView": ["ImageButton"], "View": None, "ViewGroup": None,
            "FrameLayout": ["ScrollView", "HorizontalScrollView"],
            "AbsListView": ["ListView", "GridView"], "AdapterView": ["ListView", "GridView", "Spinner", "Gallery"]}


def excluded():
    pom = open(os.path.join(ROOT, "pom.xml")).read()
    block = re.search(r"<excludes>(.*?)</excludes>", pom, re.S)
    return set(re.findall(r"<exclude>(.*?)</exclude>", block.group(1) if block else ""))


def built_files():
    ex = set() if os.environ.get("ALL") else excluded()
    for base in SRC:
        for d, _, fs in os.walk(base):
            for f in fs:
                if f.endswith(".java"):
                    rel = os.path.relpath(os.path.join(d, f), base)
                    if rel not in ex:
                        yield os.path.join(d, f)


def all_classes():
    names = {}
    for base in SRC:
        for d, _, fs in os.walk(base):
            for f in fs:
                if f.endswith(".java") and f.count(".") == 1:
                    pkg = os.path.relpath(d, base).replace("/", ".")
                    names.setdefault(f[:-5], set()).add(pkg + "." + f[:-5])
    return names


CLASSES = all_classes()


def resolve(simple, imports, pkg):
    simple = simple.strip()
    if "." in simple and simple.split(".")[0][0].islower():
        return simple
    head = simple.split(".")[0]
    if head in imports:
        fq = imports[head] + simple[len(head):]
        return None if fq.startswith("android.") and not any(fq.startswith(p) for p in ANDROID_PKGS) and not fq.startswith("android.support.") else fq
    if pkg + "." + head in CLASSES.get(head, ()):
        return pkg + "." + simple
    for p in ANDROID_PKGS:
        return p + simple if simple[0].isupper() else None
    return None


def tag_for(fq):
    for p in ("android.widget.", "android.view.", "android.webkit."):
        if fq.startswith(p) and fq.count(".") == 2:
            return fq[len(p):]
    return fq


def more_specific(a, b):
    if a is None:
        return b
    if b is None or a == b:
        return a
    sa, sb = a.split(".")[-1], b.split(".")[-1]
    if sa in SUBTYPES and (SUBTYPES[sa] is None or sb in SUBTYPES[sa]):
        return b
    if sb in SUBTYPES and (SUBTYPES[sb] is None or sa in SUBTYPES[sb]):
        return a
    return a


class Layouts:
    def __init__(self):
        self.views = {}      # layout -> {id: fq type or None}
        self.roots = {}      # layout -> fq type
        self.ids = set()
        self.parents = {}    # (layout, id) -> the id of the view it sits in
        self.wraps = {}      # (layout, id) -> the layout class its parent must be (a LayoutParams cast)
        self.clicked = set()   # (layout, id) of the views the code takes clicks on
        self.clicks = []       # (layouts a file uses, ids it takes clicks on), per file
        self.now = set()       # the ids the file being scanned takes clicks on
        self.screens = set()   # layouts a screen shows whole: an activity's, dialog's, fragment's or popup's content
        self.hosts = set()     # ids of the views the code adds fragments to (their pages scroll by themselves)
        self.other = {k: set() for k in ("string", "color", "drawable", "anim", "style", "dimen", "attr", "raw", "array")}

    def add(self, layout, vid, typ):
        d = self.views.setdefault(layout, {})
        d[vid] = more_specific(d.get(vid), typ)
        if vid in self.now:
            self.clicked.add((layout, vid))


FIND = re.compile(r"(?:\(\s*([\w.]+)\s*\)\s*\(?\s*)?(?:([\w.\[\]()]+?)\s*\.\s*)?findViewById\(\s*R\.id\.(\w+)\s*\)")
INFL = re.compile(r"(\w+)\s*=\s*(?:\(\s*([\w.]+)\s*\)\s*)?[\w.()\s]*?inflate\(\s*(?:\w+\s*,\s*)?R\.layout\.(\w+)")
BIND = re.compile(r"@BindView\s*\(\s*id\s*=\s*R\.id\.(\w+)[^)]*\)\s*(?:(?:public|private|protected|static|final)\s+)*([\w.<>]+)\s+\w+")
AQ = re.compile(r"aq\.id\(\s*R\.id\.(\w+)\s*\)(?:\s*\.\s*get(\w+)\(\))?")
HOLDER = re.compile(r"\.(?:getView|setText|setImageResource|setImageByUrl|setOnClickListener|setVisible)\(\s*R\.id\.(\w+)")
# Views the code takes clicks on: a case in a click switch, a bound click, a listener set on the view
# found under an id (or through a variable holding it).
CLICK = re.compile(r"case\s+R\.id\.(\w+)\s*:|@BindView\s*\(\s*id\s*=\s*R\.id\.(\w+)\s*,\s*click\s*=\s*true"
                   r"|R\.id\.(\w+)\s*\)\s*\)?(?:\s*\.\s*get\w*\(\))?\s*\.\s*(?:setOnClickListener|clicked)\("
                   r"|setOnClickListener\(\s*R\.id\.(\w+)")


ADAPTER_LAYOUTS = {}   # holder-based adapter class -> the item layouts its callers hand it
FIELD_LAYOUTS = {}     # variable -> the layouts inflated into it, over all files (inherited fields)


def scan_constructions(paths):
    for path in paths:
        code = open(path, encoding="utf-8", errors="replace").read()
        for cls, lay in re.findall(r"new\s+(\w+)\s*\([^;]*?R\.layout\.(\w+)", code, re.S):
            ADAPTER_LAYOUTS.setdefault(cls, set()).add(lay)
        for var, cast, lay in INFL.findall(code):
            FIELD_LAYOUTS.setdefault(var, set()).add(lay)


def bodies(code, head):
    """The methods in code whose head (before the parameters) matches a regex: (name, parameters, body)."""
    for m in re.finditer(r"\b(%s)\s*\(([^)]*)\)\s*(?:throws[\w\s,.]*)?\{" % head, code):
        depth, end = 1, m.end()
        while depth and end < len(code):
            depth += {"{": 1, "}": -1}.get(code[end], 0)
            end += 1
        yield m.group(1).split()[-1], m.group(2), code[m.end():end]


def extends():
    """Each class of the sources: (its superclass, as resolved, and whether it grows to its full height)."""
    out = {}
    for path in built_files():
        code = open(path, encoding="utf-8", errors="replace").read()
        pkg = re.search(r"^\s*package\s+([\w.]+)", code, re.M)
        imports = {m.split(".")[-1]: m for m in re.findall(r"^\s*import\s+([\w.]+)\s*;", code, re.M)}
        for cls, sup in re.findall(r"\bclass\s+(\w+)(?:<[^>]*>)?\s+extends\s+([\w.]+)", code):
            grows = any("MAX_VALUE" in body for _, _, body in bodies(code, "onMeasure"))
            out[cls] = (resolve(sup, imports, pkg.group(1) if pkg else ""), grows)
    return out


EXTENDS = {}
# Platform views that scroll by themselves, or hold pages that do (a ScrollView only with content).
SCROLLERS = {"ListView", "GridView", "ExpandableListView", "AbsListView", "WebView", "ViewPager"}


def platform(typ):
    """The platform class a view type comes down from, and whether the code makes it grow to full height."""
    seen = set()
    while typ and typ not in seen and not typ.startswith("android.") and typ.split(".")[-1] in EXTENDS:
        seen.add(typ)
        typ, grows = EXTENDS[typ.split(".")[-1]]
        if grows:
            return typ, True
    return typ, False


def scrolls(typ, has_kids):
    """Whether a view of type typ scrolls by itself: lists that the code makes grow to full height don't."""
    base, grows = platform(typ)
    simple = (base or "").split(".")[-1]
    return not grows and (simple in SCROLLERS or simple == "ScrollView" and has_kids)


def scan(path, L):
    src = open(path, encoding="utf-8", errors="replace").read()
    code = re.sub(r"//[^\n]*|/\*.*?\*/", "", src, flags=re.S)
    pkg = re.search(r"^\s*package\s+([\w.]+)", code, re.M)
    pkg = pkg.group(1) if pkg else ""
    imports = {m.split(".")[-1]: m for m in re.findall(r"^\s*import\s+([\w.]+)\s*;", code, re.M)}
    main = re.findall(r"getLayoutResId\(\)\s*\{\s*return\s+R\.layout\.(\w+)", code)
    main += re.findall(r"setContentView\(\s*R\.layout\.(\w+)", code)
    var_layout = {}
    for var, cast, lay in INFL.findall(code):
        var_layout[var] = lay
        L.views.setdefault(lay, {})
        if cast:
            L.roots[lay] = resolve(cast, imports, pkg)
    layouts = set(re.findall(r"R\.layout\.(\w+)", code))
    for lay in layouts:
        L.views.setdefault(lay, {})
    default = main[0] if main else None
    others = sorted(layouts - set(main))
    L.screens |= set(main) | set(re.findall(r"getPopView\([^,;]*,\s*R\.layout\.(\w+)", code))
    for _, _, body in bodies(code, r"View\s+(?:onCreateView|initView)"):
        L.screens |= set(re.findall(r"R\.layout\.(\w+)", body))
    for var, lay in re.findall(r"(\w+)\s*=\s*[^;=]*?inflate\([^;]*?R\.layout\.(\w+)", code):
        if re.search(r"(?:new\s+PopupWindow\(|setContentView\(|\.setView\()\s*%s\b" % var, code):
            L.screens.add(lay)
    L.hosts |= set(re.findall(r"\.(?:add|replace)\(\s*R\.id\.(\w+)", code))
    var_id = dict((var, vid) for var, vid in re.findall(
        r"(\w+)\s*=\s*(?:\([\w.]+\)\s*)?(?:\w+\s*\.\s*)?findViewById\(\s*R\.id\.(\w+)\s*\)", code))
    def is_declared(var):
        return re.search(r"\b[A-Z][\w.<>]*\s+%s\s*[;=,)]" % re.escape(var), code) is not None
    def place(vid, typ, recv):
        r = recv.split(".")[-1] if recv else None
        inherited = FIELD_LAYOUTS.get(r, ()) if r and not is_declared(r) else ()
        if r in var_id and r not in var_layout:
            parent = var_id[r]
            homes = [l for l in ([default] if default else []) + others if parent in L.views.get(l, {})]
            if homes and parent != vid:
                L.add(homes[0], vid, typ)
                L.parents[(homes[0], vid)] = parent
                return
            if homes:
                L.add(homes[0], vid, typ)
                return
        if r and r in var_layout:
            L.add(var_layout[r], vid, typ)
        elif len(inherited) == 1:
            L.add(list(inherited)[0], vid, typ)
        elif recv and recv not in ("this", "getActivity()", "getWindow()", "getWindow().getDecorView()") and others:
            targets = [l for l in others] if len(others) <= 3 else []
            if not targets:
                L.ids.add(vid)
            for l in targets:
                L.add(l, vid, typ)
        elif default:
            L.add(default, vid, typ)
        elif others:
            for l in others[:3]:
                L.add(l, vid, typ)
        else:
            L.ids.add(vid)
    held_by = {}
    for var, vid in re.findall(r"(\w+)\s*=\s*\(?\s*(?:\([\w.]+\)\s*)?(?:[\w.]+(?:\([^()]*\))?\s*\.\s*)?(?:findViewById|getView)\(\s*R\.id\.(\w+)\s*\)", code) + \
            [(var, vid) for vid, var in re.findall(r"@BindView\s*\(\s*id\s*=\s*R\.id\.(\w+)[^)]*\)\s*(?:(?:public|private|protected|static|final)\s+)*[\w.<>]+\s+(\w+)", code)]:
        held_by.setdefault(var, set()).add(vid)
    L.now = set("".join(m) for m in CLICK.findall(code))
    clicked_vars = re.findall(r"(\w+)\s*\.\s*setOnClickListener\(", code)
    # A method that sets a listener on a view handed to it: the views its callers hand it.
    for method, params, body in bodies(code, r"void\s+\w+"):
        params = [p.split()[-1] for p in params.split(",") if p.strip()]
        for i, param in enumerate(params):
            if re.search(r"\b%s\s*\.\s*setOnClickListener\(" % param, body):
                for args in re.findall(r"\b%s\s*\(([^;{]*)\)\s*;" % method, code):
                    arg = args.split(",")[i].strip() if len(args.split(",")) > i else ""
                    clicked_vars += re.findall(r"(\w+)$", arg)
    for var in clicked_vars:
        L.now |= held_by.get(var, set())
    L.clicks.append((layouts | ADAPTER_LAYOUTS.get(os.path.basename(path)[:-5], set()), L.now))
    for cast, recv, vid in FIND.findall(code):
        place(vid, resolve(cast, imports, pkg) if cast else None, recv)
    for vid, typ in BIND.findall(code):
        place(vid, resolve(typ, imports, pkg), None)
    field_id = dict((var, vid) for vid, var in re.findall(
        r"@BindView\s*\(\s*id\s*=\s*R\.id\.(\w+)[^)]*\)\s*(?:(?:public|private|protected|static|final)\s+)*[\w.<>]+\s+(\w+)", code))
    field_id.update(var_id)
    for parent_type, var in re.findall(r"\((\w+)\.LayoutParams\)\s*(\w+)\.getLayoutParams\(\)", code):
        vid = field_id.get(var)
        for lay in ([default] if default else []) + others:
            if vid and vid in L.views.get(lay, {}):
                L.wraps[(lay, vid)] = parent_type
    aqtypes = {"TextView": "TextView", "Button": "Button", "ListView": "ListView", "ImageView": "ImageView",
               "EditText": "EditText", "GridView": "GridView", "CheckBox": "CheckBox", "ProgressBar": "ProgressBar"}
    for vid, getter in AQ.findall(code):
        place(vid, "android.widget." + aqtypes[getter] if getter in aqtypes else None, None)
    handed = ADAPTER_LAYOUTS.get(os.path.basename(path)[:-5])
    declared = dict((v, t) for t, v in re.findall(r"\b([A-Z]\w*)\s+(\w+)\s*[;=,)]", code))
    held = dict((vid, declared.get(var)) for var, vid in
                re.findall(r"(\w+)\s*=\s*(?:\([\w.]+\)\s*)?\w+\.getView\(\s*R\.id\.(\w+)", code))
    for vid in HOLDER.findall(code):
        typ = resolve(held[vid], imports, pkg) if held.get(vid) else None
        if handed:
            for lay in handed:
                L.add(lay, vid, typ)
        else:
            place(vid, typ, "holder")
    for kind in L.other:
        L.other[kind] |= set(re.findall(r"\bR\.%s\.(\w+)" % kind, code))
    L.ids |= set(re.findall(r"\bR\.id\.(\w+)", code))


def png(path, rgb, w=8, h=8):
    raw = b"".join(b"\0" + bytes(rgb) * w for _ in range(h))
    def chunk(t, d):
        c = struct.pack(">I", len(d)) + t + d
        return c + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0)) + \
        chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b"")
    open(path, "wb").write(data)


def beep(path, hz=1000, seconds=0.15, rate=8000):
    import wave, math
    with wave.open(path, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(rate)
        w.writeframes(bytes(int(128 + 60 * math.sin(2 * math.pi * hz * i / rate)) for i in range(int(rate * seconds))))


def colour(name, light=False):
    h = hashlib.md5(name.encode()).digest()
    if light:
        return tuple(160 + b % 96 for b in h[:3])
    return tuple(40 + b % 160 for b in h[:3])


def words(name):
    return [w for part in name.split("_") for w in re.findall(r"[A-Z]+(?![a-z])|[A-Z]?[a-z]+|\d+", part)]


def humanize(name):
    return " ".join(words(name)).capitalize()


TYPE_WORDS = {"btn", "button", "view", "layout", "ll", "rl", "tv", "iv", "im", "img", "image", "lin", "rel"}


def placeholder(vid):
    """The drawable a clicked image view without an image of its own shows (file names are lower case)."""
    return "placeholder_" + re.sub(r"(?<=[a-z0-9])([A-Z])", r"_\1", vid).lower()


def label(vid):
    """A control's word from its id, without its type and number marks: loginBtn -> Login, my_order_ll -> My order."""
    whole = words(re.sub(r"(?<=.)_\d+[a-z]?$", "", vid))
    kept = list(whole)
    while kept and kept[-1].lower() in TYPE_WORDS:
        kept.pop()
    if len(kept) > 1 and kept[0].lower() in TYPE_WORDS:
        kept.pop(0)
    return " ".join(kept or whole).capitalize()


def main():
    sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
    import res_overrides as ov
    L = Layouts()
    files = sorted(built_files())
    scan_constructions(files)
    for f in files:
        scan(f, L)
    if ov:
        ov.adjust(L)
    for used, clicks in L.clicks:
        for lay in used:
            L.clicked |= set((lay, vid) for vid in clicks if vid in L.views.get(lay, {}))
    for sub in ("layout", "values", "drawable", "anim", "raw"):
        shutil.rmtree(os.path.join(RES, sub), ignore_errors=True)
        os.makedirs(os.path.join(RES, sub))
    A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    used_ids = set()
    placeholders = set()
    EXTENDS.update(extends())
    fixed = getattr(ov, "LAYOUTS", {})
    for lay, xml in fixed.items():
        if lay not in L.views:
            continue
        used_ids |= set(re.findall(r'@\+id/(\w+)', xml))
        open(os.path.join(RES, "layout", lay + ".xml"), "w").write(xml)
    for lay, views in sorted(L.views.items()):
        if lay in fixed:
            continue
        root = L.roots.get(lay) or "android.widget.LinearLayout"
        rt = tag_for(root)
        kids = {}
        for vid in views:
            parent = L.parents.get((lay, vid))
            kids.setdefault(parent if parent in views else None, []).append(vid)
        # A screen's layout fills it: the views in it that scroll by themselves, and the views holding
        # them, take the room the others leave; where none scrolls, the whole content goes in a ScrollView
        # (inside the root the code casts to, or as the root).
        rooms = set(v for v in views if v in L.hosts or scrolls(views[v], bool(kids.get(v)))) if lay in L.screens else set()
        fill = set()
        for v in rooms:
            while v in views and v not in fill:
                fill.add(v)
                v = L.parents.get((lay, v))
        scroll = lay in L.screens and not rooms

        def tall(vid, column=False):
            """About how many dp a view takes before any code fills it (a column stacks its views)."""
            t = tag_for(views[vid] or "").split(".")[-1]
            inner = [tall(k, t == "ScrollView") for k in kids.get(vid, [])]
            own = 470 if platform(views[vid])[1] else \
                48 if (lay, vid) in L.clicked or t in ("Button", "EditText", "CheckBox", "RadioButton") else \
                19 if t == "TextView" else 0
            return max(own, sum(inner) if column else max(inner or [0]))
        # Where the views beside the scrolling ones would take more than a third of a phone's 470dp (a list
        # that grows with its rows can take any room), they scroll together in the top third, and the
        # scrolling views share the rest in a column of their own.
        split = rooms and rt == "LinearLayout" and sum(tall(v) for v in kids.get(None, []) if v not in fill) > 156
        if scroll and lay not in L.roots:
            rt = "ScrollView"
        lines = ['<?xml version="1.0" encoding="utf-8"?>',
                 '<%s %s' % (rt, A), '    android:layout_width="match_parent"',
                 '    android:layout_height="%s"%s>' % ("match_parent" if lay in L.screens else "wrap_content",
                     '\n    android:orientation="vertical"' if rt == "LinearLayout" else "")]
        top, indent0 = rt, "    "
        if scroll and rt != "ScrollView":
            lines.append('    <ScrollView android:layout_width="match_parent" %s>'
                         % ('android:layout_height="0dp" android:layout_weight="1"' if rt == "LinearLayout"
                            else 'android:layout_height="match_parent"'))
            indent0 = "        "
        if split:
            lines.append('    <ScrollView android:layout_width="match_parent" android:layout_height="0dp" android:layout_weight="1">')
            indent0 = "        "
        if scroll or split:
            lines.append('%s<LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content"'
                         ' android:orientation="vertical">' % indent0)
            top, indent0 = "LinearLayout", indent0 + "    "

        def height(vid, parent_tag, vertical, sep):
            """A view's height: one that fills takes what is left in a column (alone there, it is measured
            by its content first, as a list binds its rows then), else all of its parent."""
            if vid not in fill:
                return 'android:layout_height="wrap_content"'
            if parent_tag != "LinearLayout" or not vertical:
                return 'android:layout_height="match_parent"'
            parent = L.parents.get((lay, vid))
            alone = len(fill & set(kids.get(parent if parent in views else None, []))) == 1
            return 'android:layout_height="%s"%sandroid:layout_weight="1"' % ("wrap_content" if alone else "0dp", sep)

        def emit(vid, indent, parent_tag=top, vertical=True):
            used_ids.add(vid)
            typ = views[vid]
            inner = sorted(kids.get(vid, []))
            if inner and (typ is None or typ.split(".")[-1] in ("View", "ViewGroup")):
                typ = "android.widget.LinearLayout"
            t = tag_for(typ or "android.view.View")
            t = {"ViewGroup": "LinearLayout", "AbsListView": "ListView", "AdapterView": "ListView"}.get(t, t)
            wrap = L.wraps.get((lay, vid))
            if wrap and wrap != parent_tag:
                lines.append('%s<%s android:layout_width="wrap_content" %s>' % (indent, wrap, height(vid, parent_tag, vertical, " ")))
                L.wraps.pop((lay, vid))
                emit(vid, indent + "    ", wrap, False)
                lines.append("%s</%s>" % (indent, wrap))
                return
            extra = ""
            # A control the code takes clicks on that has nothing of its own shows a word from its id
            # (an untyped one as a TextView) and is at least 48dp high; any other button still shows its word.
            empty = not inner and not re.search(r"android:(text|src)=", getattr(ov, "VIEW_ATTRS", {}).get(vid, ""))
            bare = empty and (lay, vid) in L.clicked
            if bare and typ is None:
                t = "TextView"
            if t in ("TextView", "Button", "EditText", "CheckBox", "RadioButton"):
                extra = '\n%s    android:textColor="#222222"' % indent
            if bare and t in ("TextView", "Button", "CheckBox", "RadioButton"):
                extra += '\n%s    android:text="%s"\n%s    android:minHeight="48dp"' % (indent, label(vid), indent)
            elif bare and t in ("ImageView", "ImageButton"):
                # with a placeholder image of its own colour, which the code's own image replaces
                placeholders.add(vid)
                extra += '\n%s    android:minWidth="48dp"\n%s    android:minHeight="48dp"\n%s    android:src="@drawable/%s"' \
                    % (indent, indent, indent, placeholder(vid))
            elif bare and t in ("LinearLayout", "RelativeLayout", "FrameLayout", "ScrollView"):
                extra += '\n%s    android:minHeight="48dp"' % indent
            else:
                bare = False
                if empty and t in ("Button", "CheckBox", "RadioButton"):
                    extra += '\n%s    android:text="%s"' % (indent, label(vid))
            if ov and vid in getattr(ov, "VIEW_ATTRS", {}):
                extra += "\n%s    %s" % (indent, ov.VIEW_ATTRS[vid])
            head = '%s<%s android:id="@+id/%s"\n%s    android:layout_width="wrap_content"\n%s    %s%s' % (
                indent, t, vid, indent, indent, height(vid, parent_tag, vertical, "\n%s    " % indent), extra)
            if bare and t not in ("TextView", "Button", "CheckBox", "RadioButton", "ImageView", "ImageButton"):
                lines.append(head + ">")
                lines.append('%s    <TextView android:layout_width="wrap_content"\n%s        android:layout_height="wrap_content"\n'
                             '%s        android:minHeight="48dp"\n%s        android:gravity="center_vertical"\n'
                             '%s        android:textColor="#222222"\n%s        android:text="%s" />'
                             % ((indent,) * 6 + (label(vid),)))
                lines.append("%s</%s>" % (indent, t))
                return
            if not inner:
                lines.append(head + " />")
                return
            lines.append(head + ">")
            if t in ("ScrollView", "HorizontalScrollView") and len(inner) > 1:
                lines.append('%s    <LinearLayout android:layout_width="wrap_content" android:layout_height="wrap_content"'
                             ' android:orientation="vertical">' % indent)
                for k in inner:
                    emit(k, indent + "        ", "LinearLayout")
                lines.append("%s    </LinearLayout>" % indent)
            else:
                for k in inner:
                    emit(k, indent + "    ", t, False)
            lines.append("%s</%s>" % (indent, t))
        for vid in sorted(kids.get(None, [])):
            if not split or vid not in fill:
                emit(vid, indent0)
        if scroll or split:
            lines.append("%s</LinearLayout>" % indent0[:-4])
        if scroll and rt != "ScrollView" or split:
            lines.append("    </ScrollView>")
        if split:
            lines.append('    <LinearLayout android:layout_width="match_parent" android:layout_height="0dp"'
                         ' android:layout_weight="2" android:orientation="vertical">')
            for vid in sorted(fill & set(kids[None])):
                emit(vid, "        ")
            lines.append("    </LinearLayout>")
        lines.append("</%s>" % rt)
        open(os.path.join(RES, "layout", lay + ".xml"), "w").write("\n".join(lines) + "\n")
    ids = sorted(L.ids - used_ids)
    vals = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    vals += ['    <item type="id" name="%s" />' % i for i in ids]
    strings = dict(getattr(ov, "STRINGS", {})) if ov else {}
    for s in sorted(L.other["string"] | set(strings)):
        vals.append('    <string name="%s">%s</string>' % (s, su.escape(strings.get(s, humanize(s))).replace("'", "\\'")))
    for c in sorted(L.other["color"]):
        vals.append('    <color name="%s">#%02x%02x%02x</color>' % ((c,) + colour(c)))
    for d in sorted(L.other["dimen"]):
        vals.append('    <dimen name="%s">%s</dimen>' % (d, re.sub(r"^size_", "", d) if re.match(r"size_\d+(dp|sp)$", d) else "12dp"))
    for a in sorted(L.other["attr"]):
        vals.append('    <attr name="%s" format="color" />' % a)
    for a in sorted(L.other["array"]):
        vals.append('    <string-array name="%s"><item>%s</item></string-array>' % (a, humanize(a)))
    styles = dict(getattr(ov, "STYLES", {})) if ov else {}
    for s in sorted(L.other["style"] | set(styles)):
        vals.append(styles.get(s, '    <style name="%s" />' % s))
    vals.append("</resources>")
    open(os.path.join(RES, "values", "values.xml"), "w").write("\n".join(vals) + "\n")
    for d in sorted(L.other["drawable"]):
        png(os.path.join(RES, "drawable", d + ".png"), colour(d))
    for vid in sorted(placeholders):
        png(os.path.join(RES, "drawable", placeholder(vid) + ".png"), colour(vid))
    for a in sorted(L.other["anim"]):
        fr, to = ("0", "1") if "in" in a.lower() else ("1", "0") if "out" in a.lower() else ("0.5", "1")
        open(os.path.join(RES, "anim", a + ".xml"), "w").write(
            '<?xml version="1.0" encoding="utf-8"?>\n<alpha %s android:duration="300"\n'
            '    android:fromAlpha="%s" android:toAlpha="%s" />\n' % (A, fr, to))
    for r in sorted(L.other["raw"]):
        beep(os.path.join(RES, "raw", r + ".wav"))
    for sub in ("anim", "raw", "drawable"):
        p = os.path.join(RES, sub)
        if not os.listdir(p):
            os.rmdir(p)
    print("layouts %d, ids %d, drawables %d" % (len(L.views), len(ids) + len(used_ids), len(L.other["drawable"])))


if __name__ == "__main__":
    main()
