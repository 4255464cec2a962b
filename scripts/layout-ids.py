#!/usr/bin/env python3
"""Lists, per class that inflates layouts of src/main/res, the view ids that it (or a merged lambda
that casts to it and that it creates) looks up or binds but none of its layouts holds (with their
<include>s, ViewStubs and the layouts that the custom views in them inflate). Lookups in merged
lambdas (Function0 classes with a kind) count only for the kinds that some built file creates.
Then, with -v, the classes whose layouts are inflated elsewhere (view holders, binders), and the
ids that they look up that no layout holds at all. Built files only (compile-excludes.txt).
Run from the repository root. A listed id is a candidate: check who inflates the view."""
import os, re, sys, fnmatch, collections
res = 'src/main/res'
ID_DECL = re.compile(r'android:id="@\+?id/([A-Za-z0-9_]+)"')
INCL = re.compile(r'<include[^>]*?layout="@layout/([A-Za-z0-9_]+)"', re.S)
INFL_ID = re.compile(r'android:inflatedId="@\+?id/([A-Za-z0-9_]+)"')
STUB_L = re.compile(r'<ViewStub[^>]*?android:layout="@layout/([A-Za-z0-9_]+)"', re.S)
TAG = re.compile(r'<([a-z][A-Za-z0-9_]*(?:\.[A-Za-z0-9_]+)+)[\s/>]')
layouts = {}
for d in os.listdir(res):
    if d.startswith('layout'):
        for f in os.listdir(os.path.join(res, d)):
            if f.endswith('.xml'):
                t = open(os.path.join(res, d, f), encoding='utf-8').read()
                e = layouts.setdefault(f[:-4], [set(), set(), set()])
                e[0] |= set(ID_DECL.findall(t)) | set(INFL_ID.findall(t))
                e[1] |= set(INCL.findall(t)) | set(STUB_L.findall(t))
                e[2] |= set(x.split('.')[-1] for x in TAG.findall(t))
excl = [l.strip() for l in open('compile-excludes.txt') if l.strip() and not l.startswith('#')]
def built(rel):
    for p in excl:
        if p.endswith('/*'):
            if rel.startswith(p[:-1]): return False
        elif fnmatch.fnmatch(rel, p): return False
    return True
LAY = re.compile(r'\bR\.layout\.([a-z0-9_]+)')
FN = r'(findViewById|getView|setText|setGone|setVisible|addOnClickListener|setImageBitmap|setBackgroundRes|findRootViewById|setTextViewText|setViewVisibility|setImageViewBitmap|setImageResource|setOnClickListener|setOnClickPendingIntent|findFragmentById|requireViewById|setImageViewResource|setTextColor|setChecked|setProgress|setOnCheckedChangeListener|setImageDrawable|setBackgroundColor|setTypeface|setAlpha)'
LOOK = re.compile(FN + r'\s*(<[^>()]*>)?\s*\(\s*(?:com\.zendedex\.community\.)?R\.id\.([A-Za-z0-9_]+)')
CAST_KT = re.compile(r'\(\s*[\w.]+\s+as\s+([\w.]+)\??\s*\)\s*\.\s*$')
CAST_J = re.compile(r'\(\s*\(\s*([\w.]+)\s*\)\s*[\w.()]+\s*\)\s*\.\s*$')
CLASS = re.compile(r'\b(?:class|object|interface)\s+([A-Z][A-Za-z0-9_]*)')
files = {}
classfile = collections.defaultdict(set)
for base in ('src/main/java', 'stubs'):
    for dp, _, fs in os.walk(base):
        for f in fs:
            if not f.endswith(('.java', '.kt')): continue
            p = os.path.join(dp, f); rel = os.path.relpath(p, base)
            if base == 'src/main/java' and not built(rel): continue
            t = open(p, encoding='utf-8', errors='replace').read()
            files[p] = t
            for c in CLASS.findall(t): classfile[c].add(p)
flay = {p: set(LAY.findall(t)) & set(layouts) for p, t in files.items()}
def clos(n, seen):
    if n in seen or n not in layouts: return set()
    seen.add(n)
    s = set(layouts[n][0])
    for i in layouts[n][1]: s |= clos(i, seen)
    for v in layouts[n][2]:
        for p in classfile.get(v, ()):
            for l in flay[p]: s |= clos(l, seen)
    return s
# constructions with int args
CONS = re.compile(r'\b([A-Z][A-Za-z0-9_]*)\s*\(([^()]*(?:\([^()]*\)[^()]*)*)\)')
consints = collections.defaultdict(set)
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMP = re.compile(r'^\s*import\s+([\w.]+?)(?:\s+as\s+(\w+))?\s*;?\s*$', re.M)
pkgof = {}
for p, t in files.items():
    m = PKG.search(t); pkgof[p] = m.group(1) if m else ''
for p, t in files.items():
    imps = {}
    for m in IMP.finditer(t):
        imps[m.group(2) or m.group(1).split('.')[-1]] = m.group(1)
    for m in CONS.finditer(t):
        n = m.group(1)
        fq = imps.get(n, pkgof[p] + '.' + n)
        ints = re.findall(r'(?<![\w.])(-?\d+)(?![\w.])', m.group(2))
        for i in ints: consints[fq].add(int(i))
    for m in re.finditer(r'\b((?:[a-z]\w*\.)+)([A-Z]\w*)\s*\(([^()]*)\)', t):
        for i in re.findall(r'(?<![\w.])(-?\d+)(?![\w.])', m.group(3)): consints[m.group(1)+m.group(2)].add(int(i))
LABEL = re.compile(r'^\s*(?:case\s+)?(\d+(?:\s*,\s*\d+)*)\s*(?:->|:)|^\s*(else|default)\s*(?:->|:)', re.M)
def branch(t, pos):
    # last label before pos in a when/switch
    last = None
    for m in LABEL.finditer(t, 0, pos):
        last = m
    if not last: return None
    if last.group(2): return 'else'
    return [int(x) for x in re.split(r'\s*,\s*', last.group(1))]
owner_looks = collections.defaultdict(lambda: collections.defaultdict(set))
dead = 0
for p, t in files.items():
    mainc = pkgof[p] + '.' + os.path.basename(p).rsplit('.',1)[0]
    lam = bool(re.search(r'Function[0-9]|\(\) ->', t))
    for m in LOOK.finditer(t):
        pre = t[max(0, m.start()-200):m.start()]
        c = CAST_KT.search(pre) or CAST_J.search(pre)
        live = True
        if lam:
            b = branch(t, m.start())
            if b == 'else':
                live = bool(consints.get(mainc))
            elif b is not None:
                live = any(x in consints.get(mainc, ()) for x in b)
        if c and lam:
            cls = c.group(1).split('.')[-1]
            short = os.path.basename(p).rsplit('.',1)[0]
            if not any(re.search(r'\b' + short + r'\b', files[q]) for q in classfile.get(cls, ())):
                live = False
        if not live:
            dead += 1; continue
        if c:
            key = ('class', c.group(1).split('.')[-1])
        else:
            key = ('file', p)
        owner_looks[key][m.group(3)].add(os.path.relpath(p))
print('# dead lambda lookups skipped:', dead)
conslay = collections.defaultdict(set)
for p, t in files.items():
    for m in re.finditer(r'\b([A-Z]\w*)\s*\(', t):
        seg = t[m.end():m.end()+160]
        # the first argument's layout
        mm = re.match(r'[^;{}]*?R\.layout\.([a-z0-9_]+)', seg)
        if mm and mm.group(1) in layouts: conslay[m.group(1)].add(mm.group(1))
nolayout = collections.Counter()
NOL = []
for key, looks in sorted(owner_looks.items()):
    ps = classfile.get(key[1], set()) if key[0] == 'class' else {key[1]}
    ls = set().union(*(flay[p] for p in ps)) if ps else set()
    names = {key[1]} if key[0] == 'class' else set(CLASS.findall(files[key[1]]))
    if not ls and not (key[0]=='file' and re.search(r'Function[0-9]', files[key[1]])):
        for n in names:
            if len(classfile.get(n, ())) == 1: ls |= conslay.get(n, set())
    if not ls:
        nolayout[key] += len(looks)
        anyl = set()
        for n in layouts: anyl |= layouts[n][0]
        m_ = sorted(i for i in looks if i not in anyl)
        if m_: NOL.append((key, [(i, sorted(looks[i])) for i in m_]))
        continue
    have = set()
    for l in ls: have |= clos(l, set())
    miss = sorted(i for i in looks if i not in have)
    if miss:
        print(key[1] if key[0]=='class' else os.path.relpath(key[1]), '::', ' '.join(sorted(ls)))
        for i in miss: print('   ', i, ' '.join(sorted(looks[i])))
if '-v' in sys.argv:
    print('\n# classes whose layouts are inflated elsewhere (lookups):', len(nolayout))
    for k, n in nolayout.most_common(): print('#', k[1] if k[0]=='class' else os.path.relpath(k[1]), n)
    print('\n# of these, the ids that no layout holds')
    for key, m_ in NOL:
        print('#', key[1] if key[0]=='class' else os.path.relpath(key[1]))
        for i, fs in m_: print('#    ', i, ' '.join(fs) if key[0]=='class' else '')
