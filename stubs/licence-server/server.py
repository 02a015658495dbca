# Stand-in for the vendor's site (www.vendor.example), served on this machine.
# - /admin/reg.php stands in for the licence (registration) server: it always refuses.
# - /update/... is the update site: the files of stubs/update-site.
# Run: python3 stubs/licence-server/server.py [port]   (default 8765; Resources/appSettings.properties: site=http://localhost:8765)
import functools
import http.server
import os
import sys

SITE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "update-site")


class Handler(http.server.SimpleHTTPRequestHandler):
    def do_GET(self):
        if self.path.startswith("/admin/reg.php"):
            body = b"REGISTRATION REFUSED"
            self.send_response(200)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)
        else:
            super().do_GET()

    def translate_path(self, path):
        return super().translate_path(path[len("/update"):] if path.startswith("/update/") else path)


port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
http.server.ThreadingHTTPServer(("127.0.0.1", port), functools.partial(Handler, directory=SITE)).serve_forever()
