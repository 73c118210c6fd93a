#!/usr/bin/env python3
"""Compile what build-excluded.txt lets in, leaving out every file with a compile error until the rest compiles.

Run from the project's root, after one `mvn -B compile` there made target/kotlinc-main.args,
target/kotlinc.cp and the generated R sources (a failing compile is fine for that).

  python3 tools/trybuild.py                 # fixpoint of the current list
  python3 tools/trybuild.py --try P10       # first take every file of part P10 off the list, then fixpoint
  python3 tools/trybuild.py --try FILE...   # first take these files (paths under src/main/java) off the list

It rewrites build-excluded.txt, and prints which files it had to leave out that were in the build before
(REGRESSION lines: your change broke them; mend that, don't leave them out). The compiler's error lines of
every round are in target/trybuild-errors.txt, the first round's first (what each left-out file lacks);
the compilers' whole output (with javac's "symbol:" lines) in target/trybuild-output.txt.
"""
import os, re, subprocess, sys, glob, shutil
root = os.getcwd()
src = 'src/main/java'
args0 = open('target/kotlinc-main.args').read().split('\n')
cp = [l for l in args0 if l.startswith('-classpath')][0].split(' ', 1)[1].strip('"')
# the app's own classes of an earlier build are no help here: only libraries and the AARs' classes
cp = ':'.join(e for e in cp.split(':') if not e.endswith('/target/classes'))
plugin_cp = open('target/kotlinc.cp').read().strip()
excluded = set(l.strip() for l in open('build-excluded.txt') if l.strip())
before_excluded = set(excluded)
argv = sys.argv[1:]
if argv and argv[0] == '--try':
    tries = []
    for a in argv[1:]:
        if re.fullmatch(r'P\d+', a):
            out = subprocess.run(['python3', next(f for f in ('../shared/part-files.py', '../../shared/part-files.py') if os.path.exists(f)), a], capture_output=True, text=True).stdout.split()
            tries += [o[len(src) + 1:] if o.startswith(src + '/') else o for o in out]
        else:
            tries.append(a[len(src) + 1:] if a.startswith(src + '/') else a)
    excluded -= set(tries)
allsrc = sorted(os.path.relpath(p, src) for p in glob.glob(src + '/**/*', recursive=True) if p.endswith(('.kt', '.java')))
stubs = sorted(glob.glob('stubs/**/*.kt', recursive=True) + glob.glob('stubs/**/*.java', recursive=True))
rsrc = sorted(glob.glob('target/generated-sources/r/**/*.java', recursive=True))
out = os.path.join(root, 'target/trybuild-classes')
pat = re.compile(r'^(?:e: )?(?:file://)?(?:%s/)?((?:src/main/java|stubs)/[^:]+\.(?:kt|java)):\d+(?::\d+)?: error' % re.escape(root))
def save():
    open('build-excluded.txt', 'w').write(''.join(p + '\n' for p in sorted(excluded)))
def run(cmd, errs_name):
    r = subprocess.run(cmd, capture_output=True, text=True)
    text = r.stdout + r.stderr
    with open('target/trybuild-output.txt', 'a') as f:
        f.write(text)
    bad, stubbad, lines = set(), set(), []
    for line in text.splitlines():
        m = pat.match(line)
        if m:
            lines.append(line)
            f = m.group(1)
            (stubbad.add(f) if f.startswith('stubs/') else bad.add(os.path.relpath(f, src)))
    if lines:
        with open('target/trybuild-errors.txt', 'a') as f:
            f.write('\n'.join(lines) + '\n')
    if stubbad:
        print('errors in stubs/ (mend them):', *sorted(stubbad), sep='\n  ')
        print('\n'.join(l for l in lines if l.startswith('stubs') or '/stubs/' in l)[:5000]); sys.exit(1)
    if r.returncode != 0 and not bad:
        print(text[-4000:]); sys.exit(1)
    return bad
open('target/trybuild-errors.txt', 'w').close()
open('target/trybuild-output.txt', 'w').close()
it = 0
while True:
    it += 1
    inc = [p for p in allsrc if p not in excluded]
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    with open('target/trybuild-kotlinc.args', 'w') as f:
        f.write('-d %s\n-classpath "%s"\n-jvm-target 17\n-no-stdlib\n-no-reflect\n-nowarn\n-Xnullability-annotations=@android.annotation:warn\n' % (out, cp))
        for p in inc: f.write(src + '/' + p + '\n')
        for p in stubs + rsrc: f.write(p + '\n')
    bad = run(['java', '-Xss512m', '-Xmx' + os.environ.get('KOTLINC_HEAP', '4g'), '-Didea.io.use.nio2=true', '-cp', plugin_cp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@target/trybuild-kotlinc.args'], 'k')
    print('round', it, 'kotlinc: included', len(inc), 'with errors', len(bad), flush=True)
    if not bad:
        javas = [src + '/' + p for p in inc if p.endswith('.java')] + [s for s in stubs if s.endswith('.java')] + rsrc
        with open('target/trybuild-javac.args', 'w') as f:
            f.write('-d\n%s\n-cp\n%s\n-encoding\nUTF-8\n--release\n17\n-proc:none\n-nowarn\n-Xmaxerrs\n100000\n-XDshould-stop.ifError=FLOW\n' % (out, out + ':' + cp))
            for p in javas: f.write(p + '\n')
        bad = run(['javac', '-J-Xmx3g', '@target/trybuild-javac.args'], 'j')
        print('round', it, 'javac: with errors', len(bad), flush=True)
    if not bad:
        break
    excluded |= bad
    save()
save()
for p in sorted(excluded - before_excluded):
    print('REGRESSION (was in the build, now fails):', p)
print('done: %d files in the build, %d left out (%+d)' % (len(allsrc) - len(excluded), len(excluded), len(excluded) - len(before_excluded)))
