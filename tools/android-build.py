#!/usr/bin/env python3
"""The Android part of the Maven build, run by exec-maven-plugin in generate-sources.

Input : target/android/aars-{main,test}.txt  AAR paths (maven-dependency-plugin:build-classpath)
        src/main/AndroidManifest.xml, src/main/res, src/main/assets
Output: target/classes/...               classes.jar (+ libs/*.jar) of every main AAR
        target/test-classes/...          classes.jar of every test AAR (androidx.test:monitor)
        target/generated-sources/r/      R.java of the app + of every AAR package that has resources
        target/android/resources.ap_     resource apk compiled by Debian's aapt against API 29 framework-res
        target/test-classes/com/android/tools/test_config.properties   tells Robolectric where that apk is

AARs may use framework attributes newer than API 29 (android:lStar, ...). aapt (API 29) rejects them,
so a filtered copy of each AAR's res/ is compiled instead:
  * resource dirs qualified -vNN with NN > 29 are dropped (values-v31, ...)
  * android:X attributes on elements and <item name="android:X"> in styles are dropped when X is not a
    public attribute of framework-res.apk
  * <attr name="android:X"/> inside <declare-styleable> becomes a local attr android_X, so the generated
    R.styleable.Foo_android_X field that the library's code reads still exists (the value stays unset)
"""
import argparse, glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MAX_API = 29   # the API level of Debian's framework-res.apk / aapt

ap = argparse.ArgumentParser()
ap.add_argument('--package', required=True)
ap.add_argument('--basedir', required=True)
ap.add_argument('--target', required=True)
ap.add_argument('--extra-r', default='', help='comma-separated packages that import an R of their own: each gets a copy of the app R')
ap.add_argument('--sources', default='src/main/java', help='the source tree; every file not named in --left-out is copied to --sources-out')
ap.add_argument('--left-out', default='left-out.txt')
ap.add_argument('--sources-out', default=None)
args = ap.parse_args()
B, T = args.basedir, args.target
OUT = os.path.join(T, 'android')
RES_OUT = os.path.join(OUT, 'res')
GEN = os.path.join(T, 'generated-sources', 'r')
for d in (RES_OUT, GEN):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(RES_OUT); os.makedirs(GEN)


def log(*a):
    print('[android-build]', *a, flush=True)


# ---------------------------------------------------------------- the sources that the build compiles
# The tree grows into the build: left-out.txt names the files that do not compile yet (one path a line,
# relative to the root); every other file is copied to the compiled source tree.
if args.sources_out:
    lo = os.path.join(B, args.left_out)
    left_out = set()
    if os.path.exists(lo):
        left_out = {l.strip() for l in open(lo) if l.strip() and not l.startswith('#')}
    shutil.rmtree(args.sources_out, ignore_errors=True)
    n_in = n_out = 0
    src_root = os.path.join(B, args.sources)
    for dp, _, fns in os.walk(src_root):
        for fn in fns:
            rel = os.path.relpath(os.path.join(dp, fn), B)
            if rel in left_out:
                n_out += 1
                continue
            dst = os.path.join(args.sources_out, os.path.relpath(os.path.join(dp, fn), src_root))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copyfile(os.path.join(dp, fn), dst)
            n_in += 1
    log('sources: %d compiled, %d left out (listed in %s)' % (n_in, n_out, args.left_out))


# ---------------------------------------------------------------- public framework symbols (API 29)
dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True, check=True).stdout
PUBLIC = set()                           # {'attr/lStar', 'color/white', ...}
for m in re.finditer(r'spec resource 0x[0-9a-f]+ android:([a-z]+)/([A-Za-z0-9_.]+): flags=0x40000000', dump):
    PUBLIC.add(m.group(1) + '/' + m.group(2))
log(len(PUBLIC), 'public framework resources')


# ---------------------------------------------------------------- AARs: classes + res
def aars(kind):
    # written by maven-dependency-plugin:build-classpath, in the pom's declaration order
    with open(os.path.join(OUT, 'aars-%s.txt' % kind)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def extract_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for j in jars:
            tmp = os.path.join(OUT, 'tmp.jar')
            with open(tmp, 'wb') as f:
                f.write(z.read(j))
            with zipfile.ZipFile(tmp) as cj:
                for n in cj.namelist():
                    if n.endswith('/') or n.upper() == 'META-INF/MANIFEST.MF':
                        continue
                    p = os.path.join(dest, n)
                    os.makedirs(os.path.dirname(p), exist_ok=True)
                    with open(p, 'wb') as f:
                        f.write(cj.read(n))
            os.remove(tmp)


stripped_attrs = set()    # framework attrs removed/renamed
local_attrs = set()       # android_X attrs that must be declared
dropped_dirs = 0


def version_of(dirname):
    m = re.search(r'-v(\d+)(-|$)', dirname)
    return int(m.group(1)) if m else 0


ALL_IDS = set()   # aapt 1 rejects @id/x before the @+id/x that defines it: declare every id up front


def filter_xml(text):
    ALL_IDS.update(re.findall(r'"@\+?id/([A-Za-z0-9_.]+)"', text))
    # aapt2-only syntax -> aapt 1 syntax
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # <dimen>30%</dimen>: aapt 1 accepts a fraction only as an explicitly typed item
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    # <attr format=".." name="android:X"/> in a declare-styleable: framework attrs take no format in aapt 1
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)
    def attr_on_element(m):
        name = m.group(1)
        if 'attr/' + name in PUBLIC:
            return m.group(0)
        stripped_attrs.add(name)
        return ''
    text = re.sub(r'\s+android:([A-Za-z0-9_]+)\s*=\s*"[^"]*"', attr_on_element, text)

    def style_item(m):
        name = m.group(1)
        if 'attr/' + name in PUBLIC:
            return m.group(0)
        stripped_attrs.add(name)
        return ''
    text = re.sub(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*?(/>|>.*?</item>)', style_item, text, flags=re.S)

    def styleable_attr(m):
        name = m.group(1)
        if 'attr/' + name in PUBLIC:
            return m.group(0)
        stripped_attrs.add(name); local_attrs.add(name)
        return '<attr name="android_%s"' % name
    text = re.sub(r'<attr\s+name="android:([A-Za-z0-9_]+)"', styleable_attr, text)
    return text


navigation_names = set()   # res/navigation/X.xml moved to res/xml/X.xml (aapt 1 has no 'navigation' type)


def copy_res(src, dest):
    global dropped_dirs
    for d in sorted(os.listdir(src)):
        sd = os.path.join(src, d)
        if not os.path.isdir(sd):
            continue
        if version_of(d) > MAX_API:
            dropped_dirs += 1
            continue
        dd = re.sub(r'^navigation(?=-|$)', 'xml', d)
        os.makedirs(os.path.join(dest, dd), exist_ok=True)
        for fn in os.listdir(sd):
            sp, dp = os.path.join(sd, fn), os.path.join(dest, dd, fn)
            if dd != d:
                if os.path.exists(dp):
                    sys.exit('res/%s/%s clashes with res/xml/%s' % (d, fn, fn))
                navigation_names.add(fn.rsplit('.', 1)[0])
            if fn.endswith('.xml'):
                with open(sp, encoding='utf-8') as f:
                    txt = f.read()
                txt = re.sub(r'@(\+?)navigation/', r'@\1xml/', txt)
                if MACROS or '<macro' in txt:
                    txt = expand_macros(txt)
                with open(dp, 'w', encoding='utf-8') as f:
                    f.write(filter_xml(txt))
            else:
                shutil.copyfile(sp, dp)


MACROS = {}   # aapt2 <macro name="x">value</macro>: aapt 1 has none, so @macro/x is expanded here


def collect_macros(res_root):
    for vf in glob.glob(os.path.join(res_root, 'values*', '*.xml')):
        txt = open(vf, encoding='utf-8').read()
        for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', txt, flags=re.S):
            MACROS[m.group(1)] = m.group(2).strip()


def expand_macros(text):
    text = re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', text, flags=re.S)
    for _ in range(10):
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: MACROS[m.group(1)], text)
        if new == text:
            break
        text = new
    return text


res_dirs, asset_dirs, packages = [], [], []
lib_symbols = {}   # library package -> {(type, name)} from the AAR's R.txt
for i, aar in enumerate(aars('main')):
    extract_classes(aar, os.path.join(T, 'classes'))
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        pkg = re.search(r'package\s*=\s*"([^"]+)"', manifest).group(1)
        rtxt = z.read('R.txt').decode('utf-8').strip() if 'R.txt' in names else ''
        has_res = any(n.startswith('res/') and not n.endswith('/') for n in names)
        has_assets = any(n.startswith('assets/') and not n.endswith('/') for n in names)
        if has_res or has_assets:
            raw = os.path.join(OUT, 'aar', '%03d' % i)
            shutil.rmtree(raw, ignore_errors=True)
            z.extractall(raw, [n for n in names if n.startswith(('res/', 'assets/'))])
            if has_res:
                collect_macros(os.path.join(raw, 'res'))
                res_dirs.append((os.path.join(raw, 'res'), os.path.join(RES_OUT, '%03d' % i)))
            if has_assets:
                asset_dirs.append(os.path.join(raw, 'assets'))
    if rtxt and pkg != args.package:
        if pkg not in packages:
            packages.append(pkg)
        lib_symbols.setdefault(pkg, set()).update(
            tuple(l.split()[1:3]) for l in rtxt.splitlines() if l.strip())
for aar in aars('test'):
    extract_classes(aar, os.path.join(T, 'test-classes'))
app_res = os.path.join(B, 'src', 'main', 'res')
if os.path.isdir(app_res):
    collect_macros(app_res)
for raw_res, dest in res_dirs:
    copy_res(raw_res, dest)
if os.path.isdir(app_res):
    copy_res(app_res, os.path.join(RES_OUT, 'app'))
app_res = os.path.join(RES_OUT, 'app')
log(len(aars('main')), 'main AARs,', len(aars('test')), 'test AARs;', len(res_dirs), 'with res;',
    dropped_dirs, 'dirs newer than API', MAX_API, 'dropped; framework attrs stripped:', ' '.join(sorted(stripped_attrs)))

# local stand-ins for renamed styleable attrs, and every id used anywhere
# (written into the app's res copy: the first -S is the base set, whose files can't see ids that
# only the overlays declare)
d = os.path.join(RES_OUT, 'app', 'values')
os.makedirs(d, exist_ok=True)
with open(os.path.join(d, 'zz_android_build_compat.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for a in sorted(local_attrs):
        f.write('    <attr name="android_%s" format="reference|string|color|dimension|boolean|integer|float|fraction"/>\n' % a)
    for i in sorted(ALL_IDS):
        f.write('    <item type="id" name="%s"/>\n' % i)
    f.write('</resources>\n')

# ---------------------------------------------------------------- aapt
# -S order = priority (aapt 1: the first -S that defines a resource wins; checked): the app first,
# then the AARs in the pom's order, which tools/resolve-android-deps.py writes dependents-first
# like Gradle. --auto-add-overlay lets the later sets add resources the first one lacks.
app_assets = os.path.join(B, 'src', 'main', 'assets')
manifest = os.path.join(B, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(OUT, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', manifest, '-I', FRAMEWORK, '-J', GEN, '-F', apk,
       '--custom-package', args.package, '--output-text-symbols', OUT]
cmd += ['-S', app_res]
for _, d in res_dirs:
    cmd += ['-S', d]
for d in ([app_assets] if os.path.isdir(app_assets) else []) + asset_dirs:
    cmd += ['-A', d]
with open(os.path.join(OUT, 'aapt-command.txt'), 'w') as f:
    f.write(' '.join(cmd) + '\n')
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout[-20000:] + r.stderr[-20000:])
    sys.exit('aapt failed (command in %s)' % os.path.join(OUT, 'aapt-command.txt'))
log('aapt ok:', apk)

# ---------------------------------------------------------------- library R classes
# (aapt's --extra-packages would copy the full app R into each of ~40 packages: 107 MB of source.
#  Like AGP, give each library an R with just the symbols its R.txt lists, valued from the app's R.txt.)
values, arrays = {}, {}
for line in open(os.path.join(OUT, 'R.txt')):
    m = re.match(r'int\[\] styleable (\S+) \{ ?(.*?) ?\}$', line.strip())
    if m:
        arrays[m.group(1)] = m.group(2)
        continue
    kind, typ, name, val = line.split(None, 3)
    values[(typ, name)] = val.strip()
missing = []
for pkg in packages:
    by_type = {}
    for typ, name in sorted(lib_symbols[pkg]):
        if (typ, name) in values:
            by_type.setdefault(typ, []).append('        public static final int %s=%s;' % (name, values[(typ, name)]))
        elif typ == 'styleable' and name in arrays:
            by_type.setdefault(typ, []).append('        public static final int[] %s={ %s };' % (name, arrays[name]))
        else:
            missing.append('%s:%s/%s' % (pkg, typ, name))
    d = os.path.join(GEN, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('/* generated by tools/android-build.py from the app R.txt */\npackage %s;\n\npublic final class R {\n' % pkg)
        for typ in sorted(by_type):
            f.write('    public static final class %s {\n%s\n    }\n' % (typ, '\n'.join(by_type[typ])))
        f.write('}\n')
with open(os.path.join(OUT, 'R-symbols-dropped.txt'), 'w') as f:
    f.write('\n'.join(missing) + '\n')
log('R.java for', args.package, '+', len(packages), 'library packages;', len(missing),
    'symbols listed in library R.txt files but absent from the app (see target/android/R-symbols-dropped.txt)')

# R.navigation.X for graphs compiled as xml resources (same ids as R.xml.X)
if navigation_names:
    for rj in [os.path.join(GEN, *args.package.split('.'), 'R.java')]:
        src = open(rj).read()
        fields = ''.join('        public static final int %s=%s;\n' % (n, re.search(
            r'public static final int %s=(0x[0-9a-f]+);' % re.escape(n), src.split('public static final class xml {')[1]).group(1))
            for n in sorted(navigation_names))
        src = src.rstrip().rstrip('}') + '    public static final class navigation {\n' + fields + '    }\n}\n'
        open(rj, 'w').write(src)

# the other packages of the app that import an R: a copy of the app R each
app_r = os.path.join(GEN, *args.package.split('.'), 'R.java')
for pkg in [p for p in args.extra_r.split(',') if p]:
    d = os.path.join(GEN, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    src = open(app_r).read()
    open(os.path.join(d, 'R.java'), 'w').write(re.sub(r'^package [^;]+;', 'package %s;' % pkg, src, count=1, flags=re.M))

# ---------------------------------------------------------------- Robolectric config
cfg_dir = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg_dir, exist_ok=True)
with open(os.path.join(cfg_dir, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\n' % apk)
    f.write('android_merged_manifest=%s\n' % manifest)
    f.write('android_custom_package=%s\n' % args.package)
log('wrote', os.path.join(cfg_dir, 'test_config.properties'))
