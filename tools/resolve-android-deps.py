#!/usr/bin/env python3
"""Flatten an Android (AAR) dependency graph into plain-Maven <dependency> entries.

Why: many AAR POMs (material, epoxy, even some androidx ones) declare AAR dependencies
without <type>aar</type>, so Maven looks for a .jar that does not exist; androidx POMs also
pin group siblings with exact ranges like [2.8.7] that conflict under Maven's nearest-wins.
This tool walks the POMs itself (Gradle-style: highest version wins, androidx group
alignment through each POM's dependencyManagement constraints) and rewrites the block
between the markers in pom.xml:
  * every artifact whose POM says <packaging>aar</packaging>: type aar, exclusions *:*
  * every plain jar an AAR refers to: ordinary dependency (Maven resolves its own deps)
  * in dependency order (an artifact before what it depends on), which the build uses as the
    resource overlay order
Run it only when android-deps.txt changes; the build itself never runs it.
usage: tools/resolve-android-deps.py android-deps.txt pom.xml
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
QUAL = {'alpha': 1, 'a': 1, 'beta': 2, 'b': 2, 'milestone': 3, 'm': 3, 'rc': 4, 'cr': 4, 'snapshot': 5, '': 6, 'ga': 6, 'final': 6, 'sp': 7}

def vkey(v):
    out = []
    for t in re.findall(r'\d+|[A-Za-z]+', v):
        out.append((1, int(t), 0) if t.isdigit() else (0, QUAL.get(t.lower(), 0), t))
    while out and out[-1] == (1, 0, 0):
        out.pop()
    # a release (no qualifier) sorts after its pre-releases
    return out + [(0, 6, '')] if all(x[0] == 1 for x in out) else out

def vmax(a, b):
    return a if vkey(a) >= vkey(b) else b

def pom_path(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')

def fetch(gavs):
    missing = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not missing:
        return []
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v in missing)
    with tempfile.TemporaryDirectory() as d:
        open(os.path.join(d, 'pom.xml'), 'w').write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            f'<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
        subprocess.run(['mvn', '-B', '-q', '-fae', 'dependency:resolve'], cwd=d, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return [x for x in missing if not os.path.exists(pom_path(*x))]

def text(e, tag, default=None):
    c = e.find(NS + tag)
    return c.text.strip() if c is not None and c.text else default

def parse(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = {}
    pe = root.find(NS + 'properties')
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, '')] = (p.text or '').strip()
    props.update({'project.version': v, 'project.groupId': g, 'version': v})
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s) if s else s
    deps, cons = [], []
    de = root.find(NS + 'dependencies')
    for d in (de if de is not None else []):
        scope = text(d, 'scope', 'compile')
        if scope not in ('compile', 'runtime') or text(d, 'optional') == 'true':
            continue
        deps.append((sub(text(d, 'groupId')), text(d, 'artifactId'), sub(text(d, 'version'))))
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None and dm.find(NS + 'dependencies') is not None:
        for d in dm.find(NS + 'dependencies'):
            if text(d, 'scope') != 'import':
                cons.append((sub(text(d, 'groupId')), text(d, 'artifactId'), sub(text(d, 'version'))))
    return text(root, 'packaging', 'jar'), deps, cons

def clean(v):
    if not v: return None
    v = v.strip()
    m = re.fullmatch(r'\[([^,\]]+)(,\s*\1)?\]', v)          # [1.2.3] or [1.2.3,1.2.3]
    if m: return m.group(1)
    m = re.fullmatch(r'[\[(]([^,]*),([^\])]*)[\])]', v)      # other ranges: lower bound
    if m: return m.group(1).strip() or m.group(2).strip()
    return None if '$' in v else v

def main(spec, pomfile):
    roots, forced = [], {}
    for line in open(spec):
        line = line.split('#')[0].strip()
        if not line: continue
        g, a, v = line.rstrip('!').split(':')
        roots.append((g, a))
        forced.update({(g, a): v} if line.endswith('!') else {})
        forced.setdefault((g, a), None)
        roots[-1] = (g, a, v)
    ver = {}
    for g, a, v in roots:
        ver[(g, a)] = v
    info, edges = {}, {}
    while True:
        todo = [(g, a, v) for (g, a), v in ver.items() if (g, a, v) not in info]
        if not todo: 
            # group alignment (androidx publishes sibling constraints in dependencyManagement)
            changed = False
            for (g, a), v in list(ver.items()):
                pk, deps, cons = info[(g, a, v)]
                for cg, ca, cv in cons:
                    cv = clean(cv)
                    if cg == g and cv and (cg, ca) in ver and forced.get((cg, ca)) is None and vmax(ver[(cg, ca)], cv) != ver[(cg, ca)]:
                        ver[(cg, ca)] = cv; changed = True
            if not changed: break
            continue
        miss = fetch(todo)
        if miss:
            sys.exit('not served (pick other versions): ' + ', '.join(':'.join(x) for x in miss))
        for g, a, v in todo:
            info[(g, a, v)] = pk_deps = parse(g, a, v)
            if pk_deps[0] != 'aar':
                continue       # plain jars: Maven resolves their own dependencies
            for dg, da, dv in pk_deps[1]:
                dv = clean(dv)
                if not dv: continue
                edges.setdefault((dg, da), set()).add(f'{g}:{a}')
                if forced.get((dg, da)):
                    continue
                ver[(dg, da)] = vmax(ver.get((dg, da), dv), dv)
        for k, v in forced.items():
            if v: ver[k] = v
    # order: every artifact before the artifacts it depends on, roots in android-deps.txt order
    # (the build compiles resources in this order: earlier -S directories win, as in Gradle)
    order, seen = [], set()
    def visit(ga):
        if ga in seen or ga not in ver: return
        seen.add(ga)
        pk, deps, _ = info[(ga[0], ga[1], ver[ga])]
        if pk == 'aar':
            for dg, da, _ in deps:
                visit((dg, da))
        order.append(ga)
    for ga in sorted(ver, reverse=True):
        if ga not in [(g, a) for g, a, _ in roots]:
            visit(ga)
    for g, a, _ in reversed(roots):
        visit((g, a))
    order.reverse()
    lines = []
    for (g, a) in order:
        v = ver[(g, a)]
        pk = info[(g, a, v)][0]
        if pk == 'aar':
            lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type>'
                         '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
        elif pk == 'pom':
            continue   # metadata only (kotlin-stdlib-common 2.x): nothing to put on a class path
        else:
            # a jar that names AARs without <type>aar</type>: they are listed here already, as AARs
            excl = ''.join(f'<exclusion><groupId>{dg}</groupId><artifactId>{da}</artifactId></exclusion>'
                           for dg, da, _ in info[(g, a, v)][1]
                           if (dg, da) in ver and (dg, da, ver[(dg, da)]) in info and info[(dg, da, ver[(dg, da)])][0] == 'aar')
            excl = f'<exclusions>{excl}</exclusions>' if excl else ''
            lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{excl}</dependency>')
    block = '\n'.join(lines)
    pom = open(pomfile).read()
    new, n = re.subn(r'(<!-- BEGIN android-deps[^>]*-->).*?(\n\s*<!-- END android-deps -->)', lambda m: m.group(1) + '\n' + block + m.group(2), pom, flags=re.S)
    if n != 1: sys.exit('markers not found in ' + pomfile)
    open(pomfile, 'w').write(new)
    print(f'{len(lines)} dependencies written ({sum(1 for l in lines if "<type>aar" in l)} AARs)')

if __name__ == '__main__':
    main(*sys.argv[1:3])
