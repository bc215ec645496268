% lcm(a,b): least common multiple of the integers a and b (element by element; a number meets each
% element of the other); 0 when either is 0.
function l=lcm(a,b)
  if numel(a)==1
    a=a+0*b;
  elseif numel(b)==1
    b=b+0*a;
  end
  l=a;
  for k=1:numel(a)
    x=abs(a(k));
    y=abs(b(k));
    if x~=fix(x) | y~=fix(y)
      error('lcm: all arguments must be integer');
    end
    if x==0 | y==0
      l(k)=0;
    else
      % Euclid: p ends as the greatest common divisor
      p=x;
      q=y;
      while q~=0
        t=mod(p,q);
        p=q;
        q=t;
      end
      l(k)=x/p*y;
    end
  end
end
