#!/usr/bin/env python3
"""Regenerates src/main/res/values/public.xml (+ ids.xml) from the hand-written R classes:
pins every resource that the R classes name and that src/main/res or an AAR defines to their id
(of the ids, those that a layout, a menu or the code uses).
Run after a build (it reads the AARs under target/): python3 src/build/gen_public.py [repo-root]"""
import os, re, sys, glob
root = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..')
rfiles = ['src/main/java/com/obvizo/cylib/R.java', 'src/main/java/com/obvizo/currency/realcurrencycalc/R.java',
          'src/main/java/androidx/lifecycle/runtime/R.java']
ids = {}  # (type,name) -> id
for rf in rfiles:
    cls = None
    for line in open(os.path.join(root, rf)):
        m = re.search(r'static final class (\w+)', line)
        if m: cls = m.group(1); continue
        m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', line)
        if m and cls:
            v = int(m.group(2), 0)
            k = (cls, m.group(1))
            if k in ids and ids[k] != v: print('CONFLICT', k, hex(ids[k]), hex(v))
            ids[k] = v
res = os.path.join(root, 'src/main/res')
defined = set()
resdirs = [res] + glob.glob(os.path.join(root, 'target/aars/main/*/res'))
for rd in resdirs:
    for d in os.listdir(rd):
        t = d.split('-')[0]
        if t == 'values':
            for f in glob.glob(os.path.join(rd, d, '*.xml')):
                if f.endswith('/public.xml') or f.endswith('/ids.xml'): continue
                txt = open(f).read()
                for m in re.finditer(r'<(string|color|dimen|style|item|string-array|integer|bool|array|drawable|plurals)\b[^>]*?name="([^"]+)"', txt):
                    tag = m.group(1); name = m.group(2)
                    if tag == 'item':
                        tm = re.search(r'type="(\w+)"', m.group(0))
                        if not tm: continue
                        tag = tm.group(1)
                    if tag == 'string-array': tag = 'array'
                    defined.add((tag, name.replace('.', '_')))
        else:
            for f in os.listdir(os.path.join(rd, d)):
                defined.add((t, f.split('.')[0]))
# every id declared in layouts/menus via @+id; of the R classes' ids, those that a layout, a menu or
# the code uses are pinned, and the one the lifecycle library sets as a view tag
used = {'view_tree_lifecycle_owner'}
for f in glob.glob(os.path.join(res, '*/*.xml')):
    txt = open(f).read()
    defined |= {('id', n) for n in re.findall(r'@\+id/(\w+)', txt)}
    used |= set(re.findall(r'@\+?id/(\w+)', txt))
for f in glob.glob(os.path.join(root, 'src/main/java/**/*.java'), recursive=True) + glob.glob(os.path.join(root, 'stubs/**/*.java'), recursive=True):
    used |= set(re.findall(r'\bR\.id\.(\w+)', open(f).read()))
idnames = sorted(n for (t, n) in ids if t == 'id' and n in used)
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- every resource that the hand-written R classes name and the project defines (ids: uses) keeps the id they give it -->', '<resources>']
for (t, n), v in sorted(ids.items(), key=lambda kv: kv[1]):
    if (n in idnames) if t == 'id' else (t, n) in defined:
        out.append(f'  <public type="{t}" name="{n}" id="0x{v:08x}"/>')
out.append('</resources>')
open(os.path.join(res, 'values/public.xml'), 'w').write('\n'.join(out) + '\n')
idx = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>'] + [f'  <item type="id" name="{n}"/>' for n in idnames] + ['</resources>']
open(os.path.join(res, 'values/ids.xml'), 'w').write('\n'.join(idx) + '\n')
missing = sorted((t, n) for (t, n) in defined if (t, n) not in ids and t not in ('values',))
if missing: print('defined but not in any R class (unpinned):', missing)
