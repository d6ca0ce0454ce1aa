[
  {"id": "ad-expired", "header": "Summer sale (ended)", "body": "This offer has ended.", "url": "https://ads.browser.example/go/summer", "image": "", "active": false},
  {"id": "ad-fibre", "header": "Fast fibre at home", "body": "Sign up this month and get the router free.", "url": "https://ads.browser.example/go/fibre", "image": "https://ads.browser.example/img/fibre.png", "active": true}
]
