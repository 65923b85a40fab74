#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
target/aars into target/classes, makes R with Debian's aapt from src/main/res and the AARs'
res folders, writes one R class per AAR package from that AAR's R.txt, and points Robolectric
at the resource apk.  Usage: prepare_android.py BASEDIR TARGETDIR"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["com.lorvaria.home", "com.lorvaria.cleaner", "com.lorvaria.cleaner.cleanupexpert",
                "com.image.scanner"]


def unpack_jar(data, classes):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name == "META-INF/MANIFEST.MF" or re.match(r"META-INF/.*\.(SF|RSA|DSA|EC)$", name):
                continue
            out = os.path.join(classes, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(name))


def fix_values(res):
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
        fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', fixed)
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)


def read_symbols(path):
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, wanted, app_symbols, out_dir):
    by_type = {}
    for key in wanted:
        if key in app_symbols:
            by_type.setdefault(key[0], []).append((key[1],) + app_symbols[key])
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append("  public static final class %s {" % rtype)
        for name, jtype, value in sorted(by_type[rtype]):
            lines.append("    public static final %s %s = %s;" % (jtype, name,
                         "new int[]" + value if jtype == "int[]" else value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def main():
    base, target = sys.argv[1], sys.argv[2]
    classes = os.path.join(target, "classes")
    exploded = os.path.join(target, "aar")
    r_dir = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(exploded, ignore_errors=True)
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    os.makedirs(r_dir, exist_ok=True)
    libs = []
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        folder = os.path.join(exploded, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        for jar in [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar")):
            if os.path.exists(jar):
                unpack_jar(jar, classes)
        with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        res = os.path.join(folder, "res")
        if os.path.isdir(res):
            fix_values(res)
        libs.append((package, folder, res if os.path.isdir(res) else None))

    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-S", os.path.join(base, "src/main/res")]
    for _, _, res in libs:
        if res:
            cmd += ["-S", res]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets, "-0", "json"]  # stored uncompressed, so openFd can reach them
    cmd += ["-m", "-J", r_dir, "--extra-packages", ":".join(APP_PACKAGES),
            "--output-text-symbols", target, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)

    app_symbols = read_symbols(os.path.join(target, "R.txt"))
    done = set(APP_PACKAGES)
    for package, folder, _ in libs:
        r_txt = os.path.join(folder, "R.txt")
        if package in done or not os.path.exists(r_txt):
            continue
        done.add(package)
        write_r(package, read_symbols(r_txt).keys(), app_symbols, r_dir)

    config = os.path.join(target, "generated-test-resources", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\n" % (
            os.path.join(target, "resources.ap_"), os.path.join(base, "src/main/AndroidManifest.xml")))


if __name__ == "__main__":
    main()
