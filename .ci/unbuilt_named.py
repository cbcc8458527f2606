#!/usr/bin/env python3
"""Checks that README.md's section "What stays out of the build" names every file under
src/unbuilt/java, and that each folder it names still holds such a file.

Run from the project's root: python3 .ci/unbuilt_named.py
A file is named
  - by path: a `backticked` path that is the file's path or its end (`core/ui/app/SplashActivity.java`,
    `FontSelectHandler.kt`), with or without the extension;
  - by folder: a `backticked` folder ending in /* (the files in it) or /** (every file below it), or a
    bare `backticked` folder (`services/data/localdb`), matched as the end of the file's folder;
  - in unnamed/ also by its simple name (file name less .java/.kt) as a word of the section.
Exits 1 and lists what is missing.
"""
import os, re, sys

ROOT = "src/unbuilt/java"
README = "README.md"
HEADING = "## What stays out of the build"


def section():
    text = open(README, encoding="utf-8").read()
    start = text.find(HEADING)
    if start < 0:
        sys.exit(f"{README}: no section '{HEADING}'")
    end = text.find("\n## ", start + len(HEADING))
    return text[start:] if end < 0 else text[start:end]


def ends_with(path, tail):
    """path ends with tail at a path boundary."""
    return path == tail or path.endswith("/" + tail)


def main():
    sec = section()
    tokens = [t.strip() for t in re.findall(r"`([^`]+)`", sec)]
    words = set(re.findall(r"[A-Za-z_][A-Za-z0-9_]*", sec))
    files = sorted(os.path.relpath(os.path.join(d, f), ROOT)
                   for d, _, fs in os.walk(ROOT) for f in fs)
    dirs = {os.path.dirname(f) for f in files}

    folder_tokens = []  # (folder, recursive)
    path_tokens = []
    for t in tokens:
        if t.endswith("/**"):
            folder_tokens.append((t[:-3], True))
        elif t.endswith("/*"):
            folder_tokens.append((t[:-2], False))
        elif "/" in t and not re.search(r"\.(java|kt)$", t) and any(ends_with(d, t) for d in dirs):
            folder_tokens.append((t, True))
        else:
            path_tokens.append(t)

    missing, used_folders = [], set()
    for f in files:
        folder, name = os.path.dirname(f), os.path.basename(f)
        stem = os.path.splitext(name)[0]
        named = any(ends_with(f, t) or ends_with(os.path.splitext(f)[0], t) for t in path_tokens)
        for fold, deep in folder_tokens:
            parents = [folder]
            if deep:
                p = folder
                while "/" in p:
                    p = p.rsplit("/", 1)[0]
                    parents.append(p)
            if any(ends_with(p, fold) for p in parents):
                named = True
                used_folders.add((fold, deep))
        if not named and folder == "unnamed" and stem in words:
            named = True
        if not named:
            missing.append(f)

    stale = [f"{fold}/{'**' if deep else '*'}" if fold != t else fold
             for (fold, deep), t in ((ft, ft[0]) for ft in folder_tokens)
             if (fold, deep) not in used_folders]
    for f in missing:
        print(f"not named in {README}: {ROOT}/{f}")
    for s in stale:
        print(f"{README} names a folder with no file left in {ROOT}: {s}")
    print(f"{len(files) - len(missing)} of {len(files)} files under {ROOT} named in {README}")
    return 1 if missing or stale else 0


if __name__ == "__main__":
    sys.exit(main())
