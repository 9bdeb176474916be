#!/usr/bin/env python3
"""What the Android Gradle plugin would do before compiling the app, done for Maven:
1. stage the sources: src/main/java less the files named in build/excluded.txt;
2. run aapt: R.java for the app and every library package, the resources apk and manifest for Robolectric;
3. generate the view-binding classes from res/layout, as the view-binding build feature does.
Usage: android.py <project dir> <target dir> <libs.txt written by unpack-aars.py>
"""
import os, re, shutil, subprocess, sys

base, target, libs_txt = sys.argv[1], sys.argv[2], sys.argv[3]
gen = os.path.join(target, "generated-sources")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.belbezo.yoxinovel"


def stage_sources():
    src = os.path.join(base, "src", "main", "java")
    out = os.path.join(gen, "staged")
    excluded = set()
    with open(os.path.join(base, "build", "excluded.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                excluded.add(line)
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel in excluded:
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(os.path.join(root, f), dst)


def aapt(res_dirs, packages):
    android = os.path.join(target, "android")
    assets = os.path.join(android, "assets")
    rdir = os.path.join(gen, "r")
    shutil.rmtree(rdir, ignore_errors=True)
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(rdir)
    own_assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(own_assets):
        shutil.copytree(own_assets, assets)
    else:
        os.makedirs(assets)
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    shutil.copy(manifest, os.path.join(android, "AndroidManifest.xml"))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "-M", manifest,
           "-S", os.path.join(base, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-A", assets, "-I", FRAMEWORK, "-J", rdir,
            "--extra-packages", ":".join(sorted(set(packages))),
            "-F", os.path.join(android, "resources.ap_")]
    subprocess.run(cmd, check=True)
    # core's ColorStateListItem_android_lStar (API 31) was dropped from the styleable; material reads it by name
    for root, _, files in os.walk(rdir):
        for f in files:
            p = os.path.join(root, f)
            t = open(p, encoding="utf-8").read()
            m = re.search(r'public static int ColorStateListItem_lStar\s*=\s*(\d+);', t)
            if m and "ColorStateListItem_android_lStar" not in t:
                t = t.replace(m.group(0), m.group(0) + "\n        public static int ColorStateListItem_android_lStar=" + m.group(1) + ";")
                open(p, "w", encoding="utf-8").write(t)


ANDROID_VIEW = {"View", "ViewStub", "SurfaceView", "TextureView"}
ANDROID_WEBKIT = {"WebView"}


def camel(name, upper=False):
    parts = [p for p in re.split(r'[_\W]+', name) if p]
    s = "".join(p[:1].upper() + p[1:] for p in parts)
    return s if upper else s[:1].lower() + s[1:]


def view_class(tag, attrs):
    if tag == "view":
        return attrs.get("class", "android.view.View")
    if "." in tag:
        return tag
    if tag in ANDROID_VIEW:
        return "android.view." + tag
    if tag in ANDROID_WEBKIT:
        return "android.webkit." + tag
    return "android.widget." + tag


def bindings():
    out = os.path.join(gen, "bindings")
    shutil.rmtree(out, ignore_errors=True)
    layout_dir = os.path.join(base, "src", "main", "res", "layout")
    if not os.path.isdir(layout_dir):
        return
    pkg_dir = os.path.join(out, *APP_PACKAGE.split("."), "databinding")
    os.makedirs(pkg_dir)
    tag_re = re.compile(r'<([A-Za-z_][\w.]*)((?:\s+[\w:]+\s*=\s*"[^"]*")*)\s*/?>', re.S)
    for f in sorted(os.listdir(layout_dir)):
        if not f.endswith(".xml"):
            continue
        text = re.sub(r'<!--.*?-->', '', open(os.path.join(layout_dir, f), encoding="utf-8").read(), flags=re.S)
        if 'viewBindingIgnore="true"' in text:
            continue
        elements = [(m.group(1), dict(re.findall(r'([\w:]+)\s*=\s*"([^"]*)"', m.group(2)))) for m in tag_re.finditer(text)]
        if not elements or elements[0][0] == "merge":
            continue
        cls = camel(f[:-4], True) + "Binding"
        root_type = view_class(*elements[0])
        fields = []
        for tag, attrs in elements:
            vid = attrs.get("android:id", "")
            m = re.match(r'@\+?id/(\w+)$', vid)
            if not m or any(m.group(1) == x[1] for x in fields):
                continue
            if tag == "include":
                layout = attrs.get("layout", "").split("/")[-1]
                fields.append((APP_PACKAGE + ".databinding." + camel(layout, True) + "Binding", m.group(1), True))
            elif tag not in ("fragment", "requestFocus"):
                fields.append((view_class(tag, attrs), m.group(1), False))
        decl = "".join("  public final %s %s;\n" % (t, camel(n)) for t, n, _ in fields)
        params = "".join(", %s %s" % (t, camel(n)) for t, n, _ in fields)
        assigns = "".join("    this.%s = %s;\n" % (camel(n), camel(n)) for t, n, _ in fields)
        finds = ""
        for t, n, inc in fields:
            if inc:
                finds += ("    View %s_v = rootView.findViewById(R.id.%s);\n    if (%s_v == null) throw new NullPointerException(\"Missing required view with ID: %s\");\n"
                          "    %s %s = %s.bind(%s_v);\n") % (n, n, n, n, t, camel(n), t, n)
            else:
                finds += ("    %s %s = ViewBindings.findChildViewById(rootView, R.id.%s);\n"
                          "    if (%s == null) throw new NullPointerException(\"Missing required view with ID: %s\");\n") % (
                    t, camel(n), n, camel(n), n)
        args = "".join(", " + camel(n) for _, n, _ in fields)
        src = f"""// Generated by build/android.py from res/layout/{f}
package {APP_PACKAGE}.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import {APP_PACKAGE}.R;

public final class {cls} implements ViewBinding {{
  private final {root_type} rootView;
{decl}
  public {cls}({root_type} rootView{params}) {{
    this.rootView = rootView;
{assigns}  }}

  @Override
  public {root_type} getRoot() {{ return rootView; }}

  public static {cls} inflate(LayoutInflater inflater) {{ return inflate(inflater, null, false); }}

  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
    View root = inflater.inflate(R.layout.{f[:-4]}, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }}

  public static {cls} bind(View view) {{
    {root_type} rootView = ({root_type}) view;
{finds}    return new {cls}(rootView{args});
  }}
}}
"""
        open(os.path.join(pkg_dir, cls + ".java"), "w", encoding="utf-8").write(src)


lines = open(libs_txt).read().split("\n--\n")
res_dirs = [l for l in lines[0].split("\n") if l]
packages = [l for l in lines[1].split("\n") if l]
os.makedirs(os.path.join(target, "android"), exist_ok=True)
stage_sources()
aapt(res_dirs, packages)
bindings()
