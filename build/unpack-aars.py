#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied into target/aar-files, for the libs module: their classes (classes.jar and
libs/*.jar) go into target/classes, so the app sees them as this module's jar; their res/ gets the fixes that
Debian's aapt v1 with API 29 framework-res needs; aar/libs.txt lists the res folders and each AAR's R package
for build/android.py. Test-only AARs go to target/test-aar-classes.
Usage: unpack-aars.py <target dir>
"""
import os, re, shutil, sys, zipfile

target = sys.argv[1]
aar_dir = os.path.join(target, "aar")
def merge_jar(jar, out):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if not n.endswith("/") and (not n.startswith("META-INF/") or n.endswith(".kotlin_module")):
                z.extract(n, out)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?', r'<attr name="\2"', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">(\d+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def expand_macros(res_dirs):
    macros = {}
    for d in res_dirs:
        for root, _, files in os.walk(d):
            for f in files:
                if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                    p = os.path.join(root, f)
                    t = open(p, encoding="utf-8").read()
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
                        macros[m.group(1)] = m.group(2).strip()
                    if "<macro" in t:
                        open(p, "w", encoding="utf-8").write(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t))

    def resolve(v):
        while v.startswith("@macro/"):
            v = macros[v[7:]]
        return v
    if not macros:
        return
    for d in res_dirs:
        for root, _, files in os.walk(d):
            for f in files:
                if f.endswith(".xml"):
                    p = os.path.join(root, f)
                    t = open(p, encoding="utf-8").read()
                    if "@macro/" in t:
                        t = re.sub(r'@macro/[A-Za-z0-9_.]+', lambda m: resolve(m.group(0)), t)
                        open(p, "w", encoding="utf-8").write(t)


def unpack(src, out_classes, record):
    if not os.path.isdir(src):
        return [], []
    res_dirs, packages = [], []
    for f in sorted(os.listdir(src)):
        if not f.endswith(".aar"):
            continue
        name = f[:-4]
        d = os.path.join(aar_dir, name)
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(src, f)) as z:
            z.extractall(d)
        libs = os.path.join(d, "libs")
        jars = [os.path.join(d, "classes.jar")] + ([os.path.join(libs, j) for j in os.listdir(libs)] if os.path.isdir(libs) else [])
        for jar in jars:
            if jar.endswith(".jar") and os.path.isfile(jar):
                merge_jar(jar, out_classes)
        if not record:
            continue
        m = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read())
        if m:
            packages.append(m.group(1))
        res = os.path.join(d, "res")
        if os.path.isdir(res):
            for sub in os.listdir(res):
                p = os.path.join(res, sub)
                if re.search(r'-v3[0-9]', sub):
                    shutil.rmtree(p)
                    continue
                for x in os.listdir(p):
                    fp = os.path.join(p, x)
                    if not x.endswith(".xml"):
                        continue
                    t = open(fp, encoding="utf-8").read()
                    t2 = fix_values(t) if sub.startswith("values") else t.replace('"@id/', '"@+id/')
                    if t2 != t:
                        open(fp, "w", encoding="utf-8").write(t2)
            res_dirs.append(res)
    return res_dirs, packages



os.makedirs(os.path.join(target, "classes"), exist_ok=True)
res_dirs, packages = unpack(os.path.join(target, "aar-files"), os.path.join(target, "classes"), True)
unpack(os.path.join(target, "test-aar-files"), os.path.join(target, "test-aar-classes"), False)
expand_macros(res_dirs)
with open(os.path.join(aar_dir, "libs.txt"), "w") as f:
    f.write("\n".join(res_dirs) + "\n--\n" + "\n".join(packages) + "\n")
